/*
 * Supplies fresh icon stacks for the four siphoning recipe book tabs, one new stack per call. It
 * also orders recipe groups by an enchantment id read from each group's first recipe result.
 * Sorting works on a copy, so the caller's list keeps its order.
 */
package org.solleren.enchiridion.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * The siphoning recipe book's tab icons, and the order its recipe groups show in.
 */
public class EnchiridionRecipeBookClient {
    public static ItemStack createToolsRecipeBookCategoryObjects() {
        return new ItemStack(Items.DIAMOND_PICKAXE);
    }

    public static ItemStack createWeaponsRecipeBookCategoryObjects() {
        return new ItemStack(Items.DIAMOND_SWORD);
    }

    public static ItemStack createArmorRecipeBookCategoryObjects() {
        return new ItemStack(Items.DIAMOND_CHESTPLATE);
    }

    public static ItemStack createMiscRecipeBookCategoryObjects() {
        return new ItemStack(Items.ENCHANTED_BOOK);
    }

    /**
     * Groups ordered by the id of the first enchantment their first recipe gives.
     */
    public static List<List<RecipeDisplayEntry>> getSortedRecipes(List<List<RecipeDisplayEntry>> recipes) {
        // Copied so the caller's list is never reordered in place.
        List<List<RecipeDisplayEntry>> sorted = new ArrayList<>(recipes);
        // The key is built from the group's first entry, its first result stack resolved with an
        // empty context, and that stack's first crafting enchantment's registered name, such as
        // minecraft:sharpness. A result with no enchantments sorts as "" and goes first. An empty
        // group, or a recipe with no result item, throws from getFirst. The sort is stable, so
        // groups with equal keys keep their incoming order.
        sorted.sort(Comparator.comparing(group -> EnchantmentHelper.getEnchantmentsForCrafting(group.getFirst().resultItems(new ContextMap()).getFirst())
                .keySet().stream().map(enchantment -> enchantment.getRegisteredName()).findFirst().orElse("")));
        return sorted;
    }
}
