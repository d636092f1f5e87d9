/*
 * Draws a whirlpool as one water-coloured square. extractRenderState copies the entity's size,
 * target height, age, owner check and local water colour into the state on each frame. submit then
 * reads only that state to build the square.
 */
package org.solleren.enchiridion.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.ARGB;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.render.entity.state.WhirlpoolRenderState;
import org.solleren.enchiridion.world.entity.Whirlpool;

/**
 * Draws a whirlpool as a water-coloured surface at its current size. Its owner sees it from
 * inside through the first-person overlay, so the surface is left out for the owner's camera.
 */
public class WhirlpoolRenderer extends EntityRenderer<Whirlpool, WhirlpoolRenderState> {
    public WhirlpoolRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public WhirlpoolRenderState createRenderState() {
        return new WhirlpoolRenderState();
    }

    @Override
    public void extractRenderState(Whirlpool entity, WhirlpoolRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Adding partialTick gives an age that moves smoothly between ticks.
        state.ageWithDelta = entity.getAge() + partialTick;
        state.currentWidth = entity.width;
        state.currentHeight = entity.height;
        state.targetHeight = entity.getTargetHeight();
        // A whirlpool without an owner never counts as seen by its owner.
        state.ownerIsCameraEntity = entity.getOwner() != null && entity.getOwner() == Minecraft.getInstance().getCameraEntity();
        // The colour is sampled around the entity's block, so it matches the water of the biome it
        // sits in.
        state.waterColor = BiomeColors.getAverageWaterColor(entity.level(), entity.blockPosition());
    }

    @Override
    public void submit(WhirlpoolRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Returning on a non-positive target height also avoids dividing by zero in the alpha
        // below.
        if (state.ownerIsCameraEntity || state.targetHeight <= 0) {
            return;
        }
        // Fades in as it grows; the square spans the current width at the current height.
        int color = ARGB.color((int) (255 * state.currentHeight / state.targetHeight), state.waterColor);
        // A width of 3 puts the corners at ±1.5 around the entity. For example, a current height
        // of 1 against a target of 2 gives an alpha of 127.
        float half = state.currentWidth / 2F;
        collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(Enchiridion.id("textures/block/whirlpool.png")), (pose, consumer) -> {
            // The four corners at the current height map UV 0 to 1, so the texture spans the
            // square exactly once.
            consumer.addVertex(pose.pose(), -half, state.currentHeight, -half).setUv(0, 0).setColor(color);
            consumer.addVertex(pose.pose(), half, state.currentHeight, -half).setUv(1, 0).setColor(color);
            consumer.addVertex(pose.pose(), half, state.currentHeight, half).setUv(1, 1).setColor(color);
            consumer.addVertex(pose.pose(), -half, state.currentHeight, half).setUv(0, 1).setColor(color);
        });
    }
}
