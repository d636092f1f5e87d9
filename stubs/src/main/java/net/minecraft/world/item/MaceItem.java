// Stand-in for Minecraft's MaceItem: a weapon whose hit after a fall is a smash attack, knocking back what stands around the target.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MaceItem extends Item {
    public MaceItem(DataComponentMap components) {
        super(components);
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (canSmashAttack(attacker)) {
            knockback(attacker.level(), attacker, target);
            attacker.fallDistance = 0.0;
        }
    }

    public static boolean canSmashAttack(LivingEntity attacker) {
        return attacker.fallDistance > 1.5;
    }

    /** Every living entity around the target, but the attacker and the target, is pushed away from the target. */
    private static void knockback(Level level, Entity attacker, Entity target) {
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(3.5), knockbackPredicate(attacker, target))) {
            Vec3 away = entity.position().subtract(target.position());
            double power = getKnockbackPower(attacker, entity, away);
            if (power > 0.0) entity.push(away.normalize().scale(power));
        }
    }

    private static Predicate<LivingEntity> knockbackPredicate(Entity attacker, Entity target) {
        return entity -> entity != attacker && entity != target && !attacker.isAlliedTo(entity)
                && target.distanceToSqr(entity) <= Math.pow(3.5, 2.0);
    }

    /** The nearer the entity stands to the target, the harder it is pushed. */
    private static double getKnockbackPower(Entity attacker, LivingEntity entity, Vec3 distance) {
        // The attacker is ignored here; Minecraft also scales the push by fall height and the
        // entity's knockback resistance.
        return (3.5 - distance.length()) * 0.7;
    }
}
