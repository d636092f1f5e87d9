// Stand-in for Minecraft's SearchRecipeBookCategory: the recipe book's search tabs; no constant is needed here.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.world.item.crafting.ExtendedRecipeBookCategory;

public enum SearchRecipeBookCategory implements ExtendedRecipeBookCategory {
}
