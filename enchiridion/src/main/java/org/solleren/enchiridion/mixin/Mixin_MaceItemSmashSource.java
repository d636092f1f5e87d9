package org.solleren.enchiridion.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.duck.Duck_ServerSmashDamageSource;
import org.solleren.enchiridion.network.clientbound.SyncSmashAttackSourceClientboundPayload;

/**
 * Only hooks the knockback call inside hurtEnemy, so both values are set just before knockback
 * runs and can be read from it.
 */
@Mixin(MaceItem.class)
public class Mixin_MaceItemSmashSource {
    /**
     * The smash attack starts here, on the server: its fall and target are kept on the attacker
     * until the knockback ends, and the fall is sent to the clients tracking the attacker.
     */
    @Inject(method = "hurtEnemy",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/MaceItem;knockback(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V"))
    private void enchiridion$setSmashAttackValuesServer(ItemStack stack, LivingEntity target, LivingEntity attacker, CallbackInfo ci) {
        ((Duck_ServerSmashDamageSource) attacker).enchiridion$setSmashAttackSource(attacker.fallDistance);
        ((Duck_ServerSmashDamageSource) attacker).enchiridion$setSmashAttackTarget(target);
        // The same fallDistance stored above is sent with the attacker's entity id, so clients can
        // match the value to that entity.
        Enchiridion.getPlatformHelper().sendClientboundTracking(attacker,
            new SyncSmashAttackSourceClientboundPayload(attacker.getId(), attacker.fallDistance));
    }
}
