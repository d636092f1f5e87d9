package org.solleren.enchiridion.world.item.crafting.display;

import java.util.List;

import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/**
 * What the recipe book shows of a siphoning recipe: the inputs in order, the item siphoned into,
 * the result and the experience it costs.
 */
public record SiphoningRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay catalyst, SlotDisplay result, int experienceCost) implements RecipeDisplay {
}
