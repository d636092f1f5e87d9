/*
 * Makes each siphoning recipe button order its collection by enchantment level and show one result
 * per recipe. Before the base init runs, the collection's entries are sorted by the highest
 * enchantment level on each entry's first result item. After the base init, the button's selected
 * entries are rebuilt so each keeps only its first result item. The same-result-display flag is
 * then recomputed from the rebuilt list. The sort replaces the entries of the collection itself,
 * so later readers of that collection see the new order.
 */
package org.solleren.enchiridion.client.screen.recipebook;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.gui.screens.recipebook.SlotSelectTime;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.mixin.client.Accessor_RecipeButton;
import org.solleren.enchiridion.mixin.client.Accessor_RecipeCollection;
import org.solleren.enchiridion.mixin.client.Invoker_RecipeButton;

public class SiphoningRecipeButton extends RecipeButton {
    public SiphoningRecipeButton(SlotSelectTime slotSelectTime) {
        super(slotSelectTime);
    }

    @Override
    public void init(@NonNull RecipeCollection collection, boolean isFiltering, @NonNull RecipeBookPage page, @NonNull ContextMap contextMap) {
        // Order entries by the highest enchantment level on their result
        ((Accessor_RecipeCollection) collection).enchiridion$setEntries(collection.getRecipes().stream().sorted(Comparator.comparing(entry -> {
            // Each entry must yield at least one result item; getFirst throws on an empty list.
            List<ItemStack> resultStacks = entry.resultItems(contextMap);
            ItemStack resultStack = resultStacks.getFirst();

            ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(resultStack);

            // Result enchanted with levels 3 and 1 gives key 3, an unenchanted result gives 0, so
            // plain results sort first. The sort is stable, so ties keep their previous order.
            return enchantments.entrySet().stream().map(Object2IntMap.Entry::getIntValue).max(Comparator.comparingInt(o -> o)).orElse(0);
        })).toList());

        super.init(collection, isFiltering, page, contextMap);

        // Matches the filter state: craftable recipes only while filtering, otherwise all selected
        // recipes.
        List<RecipeDisplayEntry> list = collection.getSelectedRecipes(isFiltering ? RecipeCollection.CraftableStatus.CRAFTABLE : RecipeCollection.CraftableStatus.ANY);
        ((Accessor_RecipeButton) this).enchiridion$setSelectedEntries(list.stream().map(entry -> new ResolvedEntry(entry.id(), List.of(entry.resultItems(contextMap).getFirst()))).toList());
        ((Accessor_RecipeButton) this).enchiridion$setAllRecipesHaveSameResultDisplay(Invoker_RecipeButton.enchiridion$invokeAllRecipesHaveSameResultDisplay(((Accessor_RecipeButton) this).enchiridion$getSelectedEntries()));
    }
}
