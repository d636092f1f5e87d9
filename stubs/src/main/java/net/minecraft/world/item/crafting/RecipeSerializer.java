// Stand-in for Minecraft's RecipeSerializer: the codec of a recipe's data; a recipe's "type" names it.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public record RecipeSerializer<T extends Recipe<?>>(MapCodec<T> codec) {
}
