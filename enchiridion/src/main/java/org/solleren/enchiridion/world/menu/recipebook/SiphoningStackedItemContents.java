package org.solleren.enchiridion.world.menu.recipebook;

import java.util.List;

import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.item.crafting.display.SiphoningRecipeDisplay;
import org.solleren.enchiridion.world.menu.SiphoningMenu;

/**
 * Stacked contents that also know the table's experience, so a recipe costing more than the table
 * holds is not craftable.
 */
public class SiphoningStackedItemContents extends StackedItemContents {
    private final SiphoningMenu menu;
    /**
     * The recipe being siphoned; its cost is already being paid, so experience does not rule it out.
     */
    public @Nullable RecipeDisplayId currentlyUsed;

    public SiphoningStackedItemContents(SiphoningMenu menu) {
        this.menu = menu;
    }

    /**
     * Experience is checked before ingredients. A recipe costing more than the menu's experience
     * fails unless it is currentlyUsed. While currentlyUsed is null it equals no id, so every
     * recipe is checked.
     */
    public boolean canCraft(SiphoningRecipeDisplay display, RecipeDisplayId id, List<Ingredient> requirements) {
        if (!id.equals(this.currentlyUsed) && this.menu.getExperience() < display.experienceCost())
            return false;

        return this.canCraft(requirements, null);
    }
}
