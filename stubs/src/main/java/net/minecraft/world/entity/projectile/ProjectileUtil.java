// Stand-in for Minecraft's ProjectileUtil: finds the entity nearest along a ray.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The entity in the box, but the shooter, whose box the ray from start to end enters nearest, within the squared distance. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult nearest = null;
        double nearestSqr = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, box, filter)) {
            Optional<Vec3> hit = entity.getBoundingBox().clip(start, end);
            if (entity == shooter || hit.isEmpty()) continue;
            double sqr = hit.get().subtract(start).lengthSqr();
            if (sqr <= nearestSqr) {
                nearest = new EntityHitResult(entity, hit.get());
                nearestSqr = sqr;
            }
        }
        return nearest;
    }
}
