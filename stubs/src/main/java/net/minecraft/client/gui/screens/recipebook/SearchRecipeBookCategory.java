// Stand-in for Minecraft's SearchRecipeBookCategory: the recipe book's search tabs; no constant is needed here.
package net.minecraft.client.gui.screens.recipebook;

public enum SearchRecipeBookCategory {
}
