// Stand-in for Minecraft's RecipeType: a kind of recipe, registered in BuiltInRegistries.RECIPE_TYPE.
package net.minecraft.world.item.crafting;

public class RecipeType<T extends Recipe<?>> {
}
