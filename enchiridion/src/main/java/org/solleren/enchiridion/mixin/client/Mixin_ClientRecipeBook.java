/*
 * Re-sorts the grouped recipe entries of four siphoning categories in the map returned by
 * ClientRecipeBook.categorizeAndGroupRecipes. Each category's list is passed through
 * EnchiridionRecipeBookClient.getSortedRecipes, and the result is written back into the same map
 * under the same key. Categories missing from the map stay missing, and every other category
 * passes through unchanged.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.solleren.enchiridion.client.EnchiridionRecipeBookClient;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;

@Mixin(ClientRecipeBook.class)
public class Mixin_ClientRecipeBook {

    /**
     * Works on the returned map in place with put, so the map must accept writes; the same map
     * instance is returned rather than a copy.
     */
    @ModifyReturnValue(method = "categorizeAndGroupRecipes", at = @At("RETURN"))
    private static Map<RecipeBookCategory, List<List<RecipeDisplayEntry>>> enchiridion$sortEnchantmentRecipes(Map<RecipeBookCategory, List<List<RecipeDisplayEntry>>> original) {

        // The containsKey guard keeps a category the map has no entry for from being inserted, and
        // means getSortedRecipes is only handed the list stored under that key.
        if (original.containsKey(EnchiridionRecipeBook.SIPHONING_TOOLS.get())) {
            List<List<RecipeDisplayEntry>> newToolsRecipes = EnchiridionRecipeBookClient.getSortedRecipes(original.get(EnchiridionRecipeBook.SIPHONING_TOOLS.get()));
            original.put(EnchiridionRecipeBook.SIPHONING_TOOLS.get(), newToolsRecipes);
        }

        // Same step as for tools, applied to the weapons category; the four blocks are
        // independent, so their order does not affect the result.
        if (original.containsKey(EnchiridionRecipeBook.SIPHONING_WEAPONS.get())) {
            List<List<RecipeDisplayEntry>> newWeaponsRecipes = EnchiridionRecipeBookClient.getSortedRecipes(original.get(EnchiridionRecipeBook.SIPHONING_WEAPONS.get()));
            original.put(EnchiridionRecipeBook.SIPHONING_WEAPONS.get(), newWeaponsRecipes);
        }

        if (original.containsKey(EnchiridionRecipeBook.SIPHONING_ARMOR.get())) {
            List<List<RecipeDisplayEntry>> newArmorRecipes = EnchiridionRecipeBookClient.getSortedRecipes(original.get(EnchiridionRecipeBook.SIPHONING_ARMOR.get()));
            original.put(EnchiridionRecipeBook.SIPHONING_ARMOR.get(), newArmorRecipes);
        }

        if (original.containsKey(EnchiridionRecipeBook.SIPHONING_MISC.get())) {
            List<List<RecipeDisplayEntry>> newMiscRecipes = EnchiridionRecipeBookClient.getSortedRecipes(original.get(EnchiridionRecipeBook.SIPHONING_MISC.get()));
            original.put(EnchiridionRecipeBook.SIPHONING_MISC.get(), newMiscRecipes);
        }

        return original;
    }

}
