/*
 * Records which enchantment category each enchanted book in a chiseled bookshelf belongs to.
 * updateCategoriesInSlots walks the slots and fills a fresh slot-to-category map. It then stores
 * that map on the block entity as a data component, replacing any earlier value. Only slots
 * holding enchanted books end up with entries.
 */
package org.solleren.enchiridion.world.block;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionBlockEntityDataComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;

public class ChiseledBookshelfHelper {
    public static void updateCategoriesInSlots(ChiseledBookShelfBlockEntity blockEntity) {
        Int2ObjectArrayMap<ResourceKey<EnchantmentCategory>> map = new Int2ObjectArrayMap<>();
        // Slots 0 to 5 are checked, so the loop covers six item slots.
        for (int i = 0; i < 6; i++) {
            handleCategoryInSlot(map, blockEntity, i);
        }
        // The map is built from scratch on every call, so a slot that no longer holds a book
        // simply has no entry in the stored value.
        CowponentsBlockEntityHelper.set(blockEntity, EnchiridionBlockEntityDataComponents.ENCHANTMENT_CATEGORY_IN_SLOTS.get(), map);
    }

    private static void handleCategoryInSlot(Int2ObjectArrayMap<ResourceKey<EnchantmentCategory>> map, ChiseledBookShelfBlockEntity blockEntity, int slot) {
        ItemStack stack = blockEntity.getItem(slot);
        // Only enchanted books get an entry; any other stack, including an empty one, leaves the
        // slot out of the map.
        if (stack.is(Items.ENCHANTED_BOOK)) {
            ResourceKey<EnchantmentCategory> category = EnchantmentCategoryHelper.getFirstEnchantmentCategoryForItemStack(stack)
                    .flatMap(Holder::unwrapKey)
                    .orElseGet(() -> ResourceKey.create(EnchiridionRegistries.ENCHANTMENT_CATEGORY, Enchiridion.id("uncategorized")));
            map.put(slot, category);
        } else {
            map.remove(slot);
        }
    }
}
