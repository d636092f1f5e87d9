/*
 * On the server, widens the mace smash area and changes its knockback by passing values inside
 * MaceItem through the enchantment helper. Once knockback finishes, it clears the attacker's
 * stored smash source and target. Calls on the client keep the original values.
 */
package org.solleren.enchiridion.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.duck.Duck_ServerSmashDamageSource;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;

@Mixin(MaceItem.class)
public class Mixin_MaceItem {



  /**
   * Replaces the amount by which the box in knockback is inflated, which sets how far that box
   * reaches when entities are gathered.
   */
  @ModifyArg(method = "knockback",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/AABB;inflate(D)Lnet/minecraft/world/phys/AABB;"))
  private static double enchiridion$increaseMaceRadius(double value,
                                                       @Local(argsOnly = true) Level level,
                                                       @Local(argsOnly = true, ordinal = 0) Entity attacker) {
    if (!level.isClientSide() && attacker instanceof LivingEntity livingAttacker) {
      return EnchiridionEnchantmentHelper.increaseMaceRadius(livingAttacker, value);
    } else return value;
  }

  /**
   * At the end of knockback the attacker's smash source and target are set to null, so values
   * stored for one smash do not carry into the next.
   */
  @Inject(method = "knockback", at = @At("TAIL"))
  private static void enchiridion$clearSmashAttackValuesServer(Level level, Entity attacker, Entity target, CallbackInfo ci) {
    if (attacker instanceof Duck_ServerSmashDamageSource access) {
      access.enchiridion$setSmashAttackSource(null);
      access.enchiridion$setSmashAttackTarget(null);
    }
  }

  /**
   * Index 0 is the base of Math.pow inside the knockback predicate lambda, so the radius is
   * widened before it is raised to a power.
   */
  @ModifyArg(method = "lambda$knockbackPredicate$0",
      at = @At(value = "INVOKE", target = "Ljava/lang/Math;pow(DD)D"),
      index = 0)
  private static double enchiridion$increaseMacePredicateRadius(double value,
                                                                @Local(argsOnly = true, ordinal = 0) Entity attacker) {
    if (!attacker.level().isClientSide() && attacker instanceof LivingEntity livingAttacker) {
      return EnchiridionEnchantmentHelper.increaseMaceRadius(livingAttacker, value);
    } else return value;
  }

  @ModifyExpressionValue(method = "getKnockbackPower",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/Vec3;length()D"))
  private static double enchiridion$increaseMaceKnockback(double value,
                                                          @Local(argsOnly = true) Entity attacker) {
    if (!attacker.level().isClientSide() && attacker instanceof LivingEntity livingAttacker) {
      // The measured length is shifted by 3.5 minus the helper's result for 3.5. For example, if
      // the helper returns 5.0, a length of 2.0 becomes 0.5, so the target counts as 1.5 closer.
      return value - EnchiridionEnchantmentHelper.increaseMaceKnockback(livingAttacker, 3.5) + 3.5;
    } else return value;
  }
}
