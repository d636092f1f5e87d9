// Stand-in for Minecraft's ServerRecipeBook: the recipe book the server keeps for a player.
package net.minecraft.stats;

public class ServerRecipeBook extends RecipeBook {
}
