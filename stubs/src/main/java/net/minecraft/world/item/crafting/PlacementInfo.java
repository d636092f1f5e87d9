// Stand-in for Minecraft's PlacementInfo: the ingredients a recipe needs, one item each.
package net.minecraft.world.item.crafting;

import java.util.List;

public record PlacementInfo(List<Ingredient> ingredients) {
    public static PlacementInfo create(List<Ingredient> ingredients) {
        return new PlacementInfo(List.copyOf(ingredients));
    }
}
