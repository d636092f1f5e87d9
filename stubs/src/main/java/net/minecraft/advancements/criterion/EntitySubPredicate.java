// Stand-in for Minecraft's EntitySubPredicate: an extra, type-specific test of an entity, read from data by its type.
package net.minecraft.advancements.criterion;

import com.mojang.serialization.MapCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface EntitySubPredicate {
    boolean matches(Entity entity, ServerLevel level, Vec3 position);

    MapCodec<? extends EntitySubPredicate> codec();
}
