/*
 * Draws a first-person screen overlay whose opacity follows the camera entity's whirlpool
 * percentage. Drawing is skipped in third-person views, when the level or camera is missing, and
 * when the percentage is below 0.01. Otherwise four layers are drawn, offset by quarter turns.
 * Each layer rotates with game time and is pushed out in front of the camera, scaled by the window
 * width. Each layer then draws two textured quads at the same alpha: the whirlpool tinted with the
 * local biome water colour and a white ripple.
 */
package org.solleren.enchiridion.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.duck.Duck_Whirlpool;

public class WhirlpoolOverlay {
  private static final Identifier WHIRLPOOL = Enchiridion.id("block/whirlpool");
  private static final Identifier WHIRLPOOL_RIPPLE = Enchiridion.id("block/whirlpool_ripple");

  public static void renderWhirlpoolOverlay(Minecraft minecraft, PoseStack pose, MultiBufferSource bufferSource) {
    if (!minecraft.options.getCameraType().isFirstPerson()
        || minecraft.level == null
        || minecraft.getCameraEntity() == null) {
      return;
    }

    if (((Duck_Whirlpool) minecraft.getCameraEntity()).enchiridion$whirlpoolPercentage() < 0.01F) {
      return;
    }

    // Maps the percentage onto 0 to 255. For example, 0.5 gives floor(127.5) = 127, and min clamps
    // anything above 1 to 255.
    int alpha =
        Math.min(Mth.floor(((Duck_Whirlpool) minecraft.getCameraEntity()).enchiridion$whirlpoolPercentage() * 255F), 255);
    float quarterPi = Mth.HALF_PI / 2F;

    // Four layers, a quarter turn apart
    pose.pushPose();
    renderLayer(minecraft, pose, bufferSource, quarterPi, alpha);
    pose.popPose();

    pose.pushPose();
    renderLayer(minecraft, pose, bufferSource, quarterPi + Mth.HALF_PI, alpha);
    pose.popPose();

    pose.pushPose();
    renderLayer(minecraft, pose, bufferSource, quarterPi + Mth.PI, alpha);
    pose.popPose();

    pose.pushPose();
    // 4.712389 is three halves of pi, so the four base angles are pi/4, 3pi/4, 5pi/4 and 7pi/4.
    renderLayer(minecraft, pose, bufferSource, quarterPi + 4.712389F, alpha);
    pose.popPose();
  }

  private static void renderLayer(Minecraft minecraft, PoseStack pose, MultiBufferSource bufferSource,
                                  float baseRotation, int alpha) {
    if (minecraft.level == null || minecraft.getCameraEntity() == null) {
      return;
    }

    // The angle advances 0.015 pi (about 0.047 rad) per tick, so one full turn takes about 133
    // ticks. The partial tick smooths motion between ticks, and the modulo keeps the value in 0 to
    // 2pi before the half-pi shift.
    float rotated = (float) ((baseRotation + (minecraft.level.getGameTime() + minecraft.getDeltaTracker()
        .getGameTimeDeltaPartialTick(true)) * Mth.PI * 0.015D) % Mth.TWO_PI) - Mth.HALF_PI;

    // The scale grows with window width: 1.6 at 1920 pixels and 0.8 at 960.
    float translationScaleModifier = minecraft.getWindow().getWidth() / 1920F * 1.6F;

    pose.pushPose();
    pose.translate(0.0F, -3.0F - translationScaleModifier, -2.2F);
    pose.mulPose(Axis.YP.rotation(rotated));
    pose.translate(0.0F, 0.0F, -2.25F * translationScaleModifier);
    pose.scale(4.5F * translationScaleModifier, 4.5F * translationScaleModifier, 4.5F * translationScaleModifier);

    renderTexture(pose, bufferSource, minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS)
            .getSprite(WHIRLPOOL),
        ARGB.color(alpha, BiomeColors.getAverageWaterColor(minecraft.level, minecraft.getCameraEntity().blockPosition())));

    renderTexture(pose, bufferSource, minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS)
            .getSprite(WHIRLPOOL_RIPPLE),
        ARGB.color(alpha, 0xFFFFFF));

    pose.popPose();
  }

  private static void renderTexture(PoseStack pose, MultiBufferSource bufferSource, TextureAtlasSprite texture,
                                    int argb) {
    float u0 = texture.getU0();
    float u1 = texture.getU1();
    float v0 = texture.getV0();
    float v1 = texture.getV1();
    Matrix4f matrix = pose.last().pose();
    VertexConsumer consumer = bufferSource.getBuffer(RenderTypes.blockScreenEffect(texture.atlasLocation()));

    // Corners run counter-clockwise from bottom-left. U is swapped, with u1 on the left edge,
    // which mirrors the sprite horizontally.
    consumer.addVertex(matrix, -1.0F, -1.0F, -0.5F)
        .setUv(u1, v1).setColor(argb);
    consumer.addVertex(matrix, 1.0F, -1.0F, -0.5F)
        .setUv(u0, v1).setColor(argb);
    consumer.addVertex(matrix, 1.0F, 1.0F, -0.5F)
        .setUv(u0, v0).setColor(argb);
    consumer.addVertex(matrix, -1.0F, 1.0F, -0.5F)
        .setUv(u1, v0).setColor(argb);
  }
}
