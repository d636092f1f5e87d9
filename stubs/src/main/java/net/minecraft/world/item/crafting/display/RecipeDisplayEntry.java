// Stand-in for Minecraft's RecipeDisplayEntry: a recipe book entry, with its recipe's group (empty for none) and book category; craftable when the stacked contents meet its requirements.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeBookCategory;

/**
 * Unlike the game's record, entries compare by identity here, and the group is a String rather
 * than an OptionalInt.
 */
public final class RecipeDisplayEntry {
    private final RecipeDisplayId id;
    private final RecipeDisplay display;
    private final String group;
    private final RecipeBookCategory category;
    private final Optional<List<Ingredient>> craftingRequirements;

    public RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display, String group, RecipeBookCategory category, Optional<List<Ingredient>> craftingRequirements) {
        this.id = id;
        this.display = display;
        this.group = group;
        this.category = category;
        this.craftingRequirements = craftingRequirements;
    }

    public RecipeDisplayId id() {
        return id;
    }

    public RecipeDisplay display() {
        return display;
    }

    public String group() {
        return group;
    }

    public RecipeBookCategory category() {
        return category;
    }

    public List<ItemStack> resultItems(ContextMap context) {
        return display.result().resolveForStacks(context);
    }

    public boolean canCraft(StackedItemContents stackedItemContents) {
        return craftingRequirements.isPresent() && stackedItemContents.canCraft(craftingRequirements.get(), null);
    }
}
