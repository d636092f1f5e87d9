// Stand-in for Minecraft's RecipeDisplayEntry: a recipe book entry; craftable when the stacked contents meet its requirements.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.Ingredient;

public final class RecipeDisplayEntry {
    private final RecipeDisplayId id;
    private final RecipeDisplay display;
    private final Optional<List<Ingredient>> craftingRequirements;

    public RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display, Optional<List<Ingredient>> craftingRequirements) {
        this.id = id;
        this.display = display;
        this.craftingRequirements = craftingRequirements;
    }

    public RecipeDisplayId id() {
        return id;
    }

    public RecipeDisplay display() {
        return display;
    }

    public boolean canCraft(StackedItemContents stackedItemContents) {
        return craftingRequirements.isPresent() && stackedItemContents.canCraft(craftingRequirements.get(), null);
    }
}
