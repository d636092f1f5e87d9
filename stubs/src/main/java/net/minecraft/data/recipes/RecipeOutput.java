// Stand-in for Minecraft's RecipeOutput: where data generation puts a recipe with its advancement.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    Advancement.Builder advancement();

    void accept(ResourceKey<Recipe<?>> key, Recipe<?> recipe, AdvancementHolder advancement);
}
