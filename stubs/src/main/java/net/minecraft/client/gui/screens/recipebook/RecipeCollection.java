// Stand-in for Minecraft's RecipeCollection: the entries a recipe book button stands for, with those that the last selection kept and found craftable.
package net.minecraft.client.gui.screens.recipebook;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeCollection {
    private List<RecipeDisplayEntry> entries;
    private final Set<RecipeDisplayId> selected = new HashSet<>();
    private final Set<RecipeDisplayId> craftable = new HashSet<>();

    public RecipeCollection(List<RecipeDisplayEntry> entries) {
        this.entries = entries;
    }

    public void selectRecipes(StackedItemContents contents, Predicate<RecipeDisplay> predicate) {
        selected.clear();
        craftable.clear();
        for (RecipeDisplayEntry entry : entries) {
            if (!predicate.test(entry.display())) continue;
            selected.add(entry.id());
            if (entry.canCraft(contents)) craftable.add(entry.id());
        }
    }

    public boolean hasAnySelected() {
        return !selected.isEmpty();
    }

    public boolean hasCraftable() {
        return !craftable.isEmpty();
    }

    public List<RecipeDisplayEntry> getRecipes() {
        return entries;
    }

    public List<RecipeDisplayEntry> getSelectedRecipes(CraftableStatus status) {
        return entries.stream().filter(entry -> selected.contains(entry.id()) && switch (status) {
            case ANY -> true;
            case CRAFTABLE -> craftable.contains(entry.id());
            case NOT_CRAFTABLE -> !craftable.contains(entry.id());
        }).toList();
    }

    public enum CraftableStatus {
        ANY, CRAFTABLE, NOT_CRAFTABLE
    }
}
