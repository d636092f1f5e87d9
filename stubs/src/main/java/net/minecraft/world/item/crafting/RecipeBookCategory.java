// Stand-in for Minecraft's RecipeBookCategory: a recipe book tab, registered in BuiltInRegistries.RECIPE_BOOK_CATEGORY.
package net.minecraft.world.item.crafting;

public class RecipeBookCategory implements ExtendedRecipeBookCategory {
}
