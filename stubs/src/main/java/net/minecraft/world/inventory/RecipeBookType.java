// Stand-in for Minecraft's RecipeBookType: the game's recipe books.
package net.minecraft.world.inventory;

public enum RecipeBookType {
    CRAFTING, FURNACE, BLAST_FURNACE, SMOKER
}
