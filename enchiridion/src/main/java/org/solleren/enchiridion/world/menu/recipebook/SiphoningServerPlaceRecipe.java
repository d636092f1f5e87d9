/*
 * Handles a recipe-book click for the siphoning menu on the server. It first moves the input
 * slots' items back into the inventory and clears the grid. It then checks, against contents taken
 * from the inventory, whether the placement ingredients can be met; if they cannot, it returns
 * PLACE_GHOST_RECIPE. Otherwise it moves each ingredient, in its count, into the matching slot and
 * puts the book into slot 2. The useMaxItems and allowDroppingItemsToClear arguments are not read.
 */
package org.solleren.enchiridion.world.menu.recipebook;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.solleren.enchiridion.world.item.crafting.SiphoningRecipe;
import org.solleren.enchiridion.world.menu.SiphoningMenu;

/**
 * Places a siphoning recipe chosen in the recipe book: the inputs go back to the inventory, then
 * each slot gets its ingredient in the recipe's count (slot 2 a book) from the inventory.
 */
public class SiphoningServerPlaceRecipe {
    public static RecipeBookMenu.PostPlaceAction placeRecipe(SiphoningMenu menu, List<Slot> inputGridSlots, List<Slot> slotsToClear, Inventory inventory, RecipeHolder<SiphoningRecipe> recipe, boolean useMaxItems, boolean allowDroppingItemsToClear) {
        // Whatever is in the inputs goes back first, so it counts toward the recipe.
        for (Slot slot : slotsToClear) {
            // Copies go back to the inventory, and the clear on the next line then removes the
            // originals from the slots.
            inventory.placeItemBackInInventory(slot.getItem().copy());
        }
        menu.craftingMenuAccess().clearCraftingContent();

        // These contents are filled only after the returned items are back in the inventory, so
        // items that were in the grid count toward the recipe.
        StackedItemContents contents = new StackedItemContents();
        inventory.fillStackedContents(contents);
        if (!contents.canCraft(recipe.value().placementInfo().ingredients(), null))
            return RecipeBookMenu.PostPlaceAction.PLACE_GHOST_RECIPE;

        // Ingredient i goes into input slot i.
        List<SiphoningRecipe.IngredientWithCount> ingredients = recipe.value().ingredients();
        for (int i = 0; i < ingredients.size(); ++i) {
            moveToSlot(inventory, inputGridSlots.get(i), ingredients.get(i).ingredient(), ingredients.get(i).count());
        }
        // The last placement ingredient is the book, and only one of it is moved, always into slot
        // 2.
        moveToSlot(inventory, inputGridSlots.get(2), recipe.value().placementInfo().ingredients().getLast(), 1);
        return RecipeBookMenu.PostPlaceAction.NOTHING;
    }

    /**
     * Walks the inventory from index 0 and takes from each matching stack until count is used up
     * or the inventory ends. For example, with count 3, a matching stack of 2 gives 2, leaving 1,
     * and the next matching stack gives 1. If too few items match, the slot ends up short and
     * nothing reports it.
     */
    private static void moveToSlot(Inventory inventory, Slot slot, Ingredient ingredient, int count) {
        for (int i = 0; i < inventory.getContainerSize() && count > 0; ++i) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && ingredient.test(stack)) {
                ItemStack taken = stack.split(count);
                count -= taken.getCount();
                // The first split is placed into an empty slot, and later splits are added onto
                // that same stack.
                if (slot.hasItem()) slot.getItem().grow(taken.getCount());
                else slot.set(taken);
            }
        }
    }
}
