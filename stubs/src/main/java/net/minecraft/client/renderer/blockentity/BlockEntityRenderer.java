// Stand-in for Minecraft's BlockEntityRenderer: draws a block entity each frame by submitting to the collector.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void submit(T blockEntity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector);
}
