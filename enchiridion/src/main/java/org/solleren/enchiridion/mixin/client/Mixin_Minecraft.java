/*
 * Hooks client attacks and the client tick. When an attack targets anything other than a block, or
 * misses, conditional enchantment effects of type hit_attack or missed_attack are applied on the
 * client for the main-hand weapon. That type is then removed from the player, and the hit location
 * plus a hit flag go to the server in AttackEnchantmentEffectServerboundPayload. The tick hook
 * advances ItemTooltipHelper once per client tick, just before the Gui ticks.
 */
package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.util.ItemTooltipHelper;
import org.solleren.enchiridion.network.serverbound.AttackEnchantmentEffectServerboundPayload;
import org.solleren.enchiridion.world.item.enchantment.effect.ConditionalSidedEnchantmentEntityEffect;

@Mixin(Minecraft.class)
public class Mixin_Minecraft {

    @Shadow
    public @Nullable HitResult hitResult;
    @Shadow
    public @Nullable LocalPlayer player;
    @Shadow
    public @Nullable ClientLevel level;

    /**
     * Runs just before startAttack reads the hit type. A null hit result, a block hit or a missing
     * player returns early, so no effect is applied and nothing is sent.
     */
    @Inject(method = "startAttack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/HitResult;getType()Lnet/minecraft/world/phys/HitResult$Type;"))
    private void enchiridion$onAttack(CallbackInfoReturnable<Boolean> cir) {
        if (this.hitResult == null || this.hitResult.getType() == HitResult.Type.BLOCK || this.player == null) {
            return;
        }

        // Any non-MISS type reaching this point is treated as a hit; block hits were already
        // filtered out above.
        Identifier effectType = this.hitResult.getType() != HitResult.Type.MISS ? Enchiridion.id("hit_attack") : Enchiridion.id("missed_attack");

        // The order is client-side apply first, then removal of that effect type from the player,
        // then the server notice. The payload carries only the location and the hit flag, not the
        // effect type.
        ConditionalSidedEnchantmentEntityEffect.clientApply(
                effectType,
                player,
                new EnchantedItemInUse(player.getWeaponItem(), EquipmentSlot.MAINHAND, player),
                this.level,
                hitResult.getLocation()
        );

        ConditionalSidedEnchantmentEntityEffect.removeAllOfType(effectType, this.player);

        Enchiridion.getPlatformHelper().sendServerbound(
                new AttackEnchantmentEffectServerboundPayload(
                        this.hitResult.getLocation(),
                        this.hitResult.getType() != HitResult.Type.MISS
                ));

    }

    /**
     * Ticks the tooltip helper from the client tick, just before Gui.tick is called.
     */
    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;tick()V"))
    private void enchiridion$tickSupportedItems(CallbackInfo ci) {
        ItemTooltipHelper.tick();
    }

}
