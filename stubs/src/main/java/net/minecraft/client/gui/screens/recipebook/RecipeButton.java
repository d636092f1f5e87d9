// Stand-in for Minecraft's RecipeButton: a recipe book button for one collection, showing the result of its selected entries (all of them, or the craftable ones while filtering).
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeButton extends AbstractWidget {
    private final SlotSelectTime slotSelectTime;
    private RecipeCollection collection;
    private List<ResolvedEntry> selectedEntries = List.of();
    private boolean allRecipesHaveSameResultDisplay;

    public RecipeButton(SlotSelectTime slotSelectTime) {
        super(0, 0, 25, 25);
        this.slotSelectTime = slotSelectTime;
    }

    public void init(RecipeCollection collection, boolean isFiltering, RecipeBookPage page, ContextMap context) {
        this.collection = collection;
        List<RecipeDisplayEntry> entries = collection.getSelectedRecipes(isFiltering ? RecipeCollection.CraftableStatus.CRAFTABLE : RecipeCollection.CraftableStatus.ANY);
        this.selectedEntries = entries.stream().map(entry -> new ResolvedEntry(entry.id(), entry.resultItems(context))).toList();
        this.allRecipesHaveSameResultDisplay = allRecipesHaveSameResultDisplay(selectedEntries);
    }

    private static boolean allRecipesHaveSameResultDisplay(List<ResolvedEntry> entries) {
        return entries.stream().allMatch(entry -> ItemStack.isSameItemSameComponents(entry.displayItems().getFirst(), entries.getFirst().displayItems().getFirst()));
    }

    public RecipeCollection getCollection() {
        return collection;
    }

    private ResolvedEntry current() {
        return selectedEntries.get(slotSelectTime.currentIndex() % selectedEntries.size());
    }

    public RecipeDisplayId getCurrentRecipe() {
        return current().id();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the current result item is drawn, without the slot background sprite the game draws
        // behind it.
        graphics.fakeItem(current().displayItems().getFirst(), getX() + 4, getY() + 4);
    }

    public record ResolvedEntry(RecipeDisplayId id, List<ItemStack> displayItems) {
    }
}
