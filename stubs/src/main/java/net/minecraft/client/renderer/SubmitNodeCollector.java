// Stand-in for Minecraft's SubmitNodeCollector: collects what is to be drawn this frame; here it keeps each submission.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    public final List<Object> submitted = new ArrayList<>();

    public void submitBlockModel(PoseStack poseStack, BlockStateModel model) {
        submitted.add(model);
    }

    public <S> void submitModel(Object model, S state, PoseStack poseStack, Identifier texture) {
        // Only the render state is kept here, and the model, pose and texture are dropped, while
        // the game queues them all for drawing.
        submitted.add(state);
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, BiConsumer<PoseStack.Pose, VertexConsumer> geometry) {
        VertexConsumer consumer = new VertexConsumer();
        geometry.accept(poseStack.last(), consumer);
        submitted.add(consumer);
    }
}
