// Stand-in for Minecraft's ServerRecipeBook: the recipe book the server keeps for a player, with the recipes it knows.
package net.minecraft.stats;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public class ServerRecipeBook extends RecipeBook {
    public final Set<ResourceKey<Recipe<?>>> known = new HashSet<>();
}
