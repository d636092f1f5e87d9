// Stand-in for Minecraft's RecipeDisplayId: the number the server gives a recipe book entry.
package net.minecraft.world.item.crafting.display;

public record RecipeDisplayId(int index) {
}
