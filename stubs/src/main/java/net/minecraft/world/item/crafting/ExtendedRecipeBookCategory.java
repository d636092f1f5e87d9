// Stand-in for Minecraft's ExtendedRecipeBookCategory: what a recipe book tab shows, a category or a search over several.
package net.minecraft.world.item.crafting;

public interface ExtendedRecipeBookCategory {
}
