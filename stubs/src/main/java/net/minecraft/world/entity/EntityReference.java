// Stand-in for Minecraft's EntityReference: a reference to an entity, resolved in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityReference<T extends Entity> {
    private final T entity;

    public EntityReference(T entity) {
        this.entity = entity;
    }

    /** Null when the entity is gone or not of that class. */
    public <S extends T> S getEntity(Level level, Class<S> type) {
        // The level is ignored; the held entity is returned.
        return type.isInstance(entity) && !entity.isRemoved() ? type.cast(entity) : null;
    }
}
