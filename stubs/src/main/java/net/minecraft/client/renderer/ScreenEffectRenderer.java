// Stand-in for Minecraft's ScreenEffectRenderer: draws the first-person screen effects (in a wall, under water, on fire) over the view.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;

public class ScreenEffectRenderer {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;

    public ScreenEffectRenderer(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public void renderScreenEffect(boolean isSleeping, float partialTick) {
        PoseStack poseStack = new PoseStack();
        // The game's own effects would be drawn into the buffers with poseStack here.
        bufferSource.endBatch();
    }
}
