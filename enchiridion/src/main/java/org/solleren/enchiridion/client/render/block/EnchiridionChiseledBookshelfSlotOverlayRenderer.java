/*
 * Keeps an insertion-ordered set of the chiseled bookshelves the client has loaded, filled and
 * emptied by the load and unload calls. Each frame, extraction rebuilds a list of overlays from
 * the slot categories stored on those bookshelves. Rendering then submits every overlay at its
 * bookshelf's position. Rendering draws whatever the last extraction produced, so extraction must
 * run first.
 */
package org.solleren.enchiridion.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;

import org.solleren.enchiridion.client.resources.EnchantedChiseledBookshelfContentsModels;
import org.solleren.enchiridion.world.component.EnchiridionBlockEntityDataComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * Draws each enchanted book in a loaded chiseled bookshelf with its category's slot model, from
 * the categories the server stored on the bookshelf.
 */
public class EnchiridionChiseledBookshelfSlotOverlayRenderer {
    /**
     * A LinkedHashSet keeps bookshelves in load order and ignores repeated loads. One unload
     * therefore removes an entity however often it was loaded.
     */
    private static final Set<ChiseledBookShelfBlockEntity> LOADED = new LinkedHashSet<>();
    /**
     * The slot models found at the last extraction, each with its bookshelf's position.
     */
    private static final List<Overlay> EXTRACTED = new ArrayList<>();

    public static void loadChiseledBookshelf(ChiseledBookShelfBlockEntity blockEntity) {
        LOADED.add(blockEntity);
    }

    public static void unloadChiseledBookshelf(ChiseledBookShelfBlockEntity blockEntity) {
        LOADED.remove(blockEntity);
    }

    /**
     * A bookshelf whose categories have not arrived yet, or a slot without a loaded model, draws
     * nothing.
     */
    public static void extractChiseledBookshelves(ClientLevel level) {
        // Cleared every time, so overlays from unloaded bookshelves or emptied slots do not carry
        // over.
        EXTRACTED.clear();
        for (ChiseledBookShelfBlockEntity bookshelf : LOADED) {
            Int2ObjectMap<ResourceKey<EnchantmentCategory>> categories = CowponentsBlockEntityHelper.get(bookshelf, EnchiridionBlockEntityDataComponents.ENCHANTMENT_CATEGORY_IN_SLOTS.get());
            if (categories == null) {
                continue;
            }
            // A bookshelf with three categorised slots yields up to three overlays at the same
            // block position. The slot's place inside the block comes only from the model chosen
            // for that slot.
            categories.forEach((slot, category) -> {
                BlockStateModel model = EnchantedChiseledBookshelfContentsModels.getModel(category, slot);
                if (model != null) {
                    EXTRACTED.add(new Overlay(bookshelf.getBlockPos(), model));
                }
            });
        }
    }

    public static void renderChiseledBookshelfOverlays(SubmitNodeCollector collector, LevelRenderState levelState) {
        for (Overlay overlay : EXTRACTED) {
            // A new pose stack for each overlay, so no translation carries over from the previous
            // overlay.
            PoseStack poseStack = new PoseStack();
            poseStack.translate(overlay.pos().getX(), overlay.pos().getY(), overlay.pos().getZ());
            collector.submitBlockModel(poseStack, overlay.model());
        }
    }

    private record Overlay(BlockPos pos, BlockStateModel model) {
    }
}
