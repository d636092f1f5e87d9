// Stand-in for Minecraft's RecipeBookMenu: a menu the recipe book places recipes into.
package net.minecraft.world.inventory;

import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.RecipeHolder;

public abstract class RecipeBookMenu extends AbstractContainerMenu {
    public RecipeBookMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    public abstract ServerPlaceRecipe.CraftingMenuAccess<?> craftingMenuAccess();

    public abstract PostPlaceAction handlePlacement(boolean maxItems, boolean isCreative, RecipeHolder<?> recipe, ServerLevel level, Inventory inventory);

    public abstract void fillCraftSlotsStackedContents(StackedItemContents contents);

    public abstract RecipeBookType getRecipeBookType();

    public enum PostPlaceAction {
        NOTHING, PLACE_GHOST_RECIPE
    }
}
