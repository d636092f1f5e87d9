/*
 * Adds the whirlpool overlay to the first-person screen effects, passing the renderer's own
 * minecraft and buffer source, with the current pose stack, to the overlay.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ScreenEffectRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.client.render.entity.WhirlpoolOverlay;

/**
 * Draws the whirlpool overlay with the game's other first-person screen effects, before they are
 * sent to the screen.
 */
@Mixin(ScreenEffectRenderer.class)
public class Mixin_ScreenEffectRenderer {
    @Shadow
    @Final
    private Minecraft minecraft;
    /**
     * The buffer the vanilla effects draw into; its endBatch call is where the overlay is
     * injected.
     */
    @Shadow
    @Final
    private MultiBufferSource.BufferSource bufferSource;

    /**
     * The pose stack is the method's local, captured so the overlay uses the same transform as the
     * vanilla effects.
     */
    @Inject(method = "renderScreenEffect", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/MultiBufferSource$BufferSource;endBatch()V"))
    private void enchiridion$renderWhirlpoolOverlay(CallbackInfo ci, @Local PoseStack poseStack) {
        WhirlpoolOverlay.renderWhirlpoolOverlay(this.minecraft, poseStack, this.bufferSource);
    }
}
