package org.solleren.enchiridion.duck;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/**
 * Implemented on every item stack: the entity holding it, set each tick by the holder.
 */
public interface Duck_EntityHeldItemStack {
    /**
     * May be null, as the annotation allows, so callers check before use.
     */
    @Nullable Entity enchiridion$getEntity();

    void enchiridion$setEntity(Entity entity);
}
