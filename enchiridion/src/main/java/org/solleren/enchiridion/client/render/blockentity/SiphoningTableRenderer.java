/*
 * Renders the siphoning table's book. The constructor bakes the book model from BOOK_LAYER, which
 * the client registers with the vanilla book body layer. Each frame, submit places the book above
 * the table centre, bobs and spins it from the block entity's tick counter, and submits it with
 * the vanilla enchanting book texture.
 */
package org.solleren.enchiridion.client.render.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.Identifier;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;

/**
 * Draws the open book floating over the siphoning table, bobbing and turning as its book
 * animation ticks.
 */
public class SiphoningTableRenderer implements BlockEntityRenderer<SiphoningTableBlockEntity> {
    /**
     * This layer must be registered before the renderer is built, because bakeLayer looks it up.
     */
    public static final ModelLayerLocation BOOK_LAYER = new ModelLayerLocation(Enchiridion.id("siphoning_table_book"), "main");
    /**
     * The vanilla enchanting table book texture, in the default namespace.
     */
    private static final Identifier BOOK_TEXTURE = Identifier.withDefaultNamespace("entity/enchanting_table_book");
    private final BookModel book;

    public SiphoningTableRenderer(BlockEntityRendererProvider.Context context) {
        this.book = new BookModel(context.bakeLayer(BOOK_LAYER));
    }

    @Override
    public void submit(SiphoningTableBlockEntity blockEntity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        // Adding partialTick smooths the motion between ticks.
        float time = blockEntity.time + partialTick;
        poseStack.pushPose();
        // Centred on the block at height 0.75. sin(time * 0.1) bobs the book by ±0.01 with a
        // period of about 63 ticks, since 2π / 0.1 ≈ 62.8.
        poseStack.translate(0.5F, 0.75F + (float) Math.sin(time * 0.1F) * 0.01F, 0.5F);
        // 0.05 radians per tick gives one full turn about every 126 ticks.
        poseStack.mulPose(Axis.YP.rotation(time * 0.05F));
        collector.submitModel(this.book, new BookModel.State(time, 0.25F, 0.75F, 1.0F), poseStack, BOOK_TEXTURE);
        // Popping restores the pose stack so these transforms do not leak into later renders.
        poseStack.popPose();
    }
}
