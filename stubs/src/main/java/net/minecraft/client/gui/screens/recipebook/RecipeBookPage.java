// Stand-in for Minecraft's RecipeBookPage: a page of 20 recipe buttons in rows of 5 over the shown collections; a left click on a button picks its recipe, a right click opens the overlay over its collection.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeBookPage {
    private final List<RecipeButton> buttons = new ArrayList<>();
    private OverlayRecipeComponent overlayRecipeComponent;
    private boolean isFiltering;
    private RecipeDisplayId lastClickedRecipe;
    private RecipeCollection lastClickedRecipeCollection;

    public RecipeBookPage(RecipeBookComponent<?> parent, SlotSelectTime slotSelectTime, boolean isFurnaceMenu) {
        this.overlayRecipeComponent = new OverlayRecipeComponent(slotSelectTime, isFurnaceMenu);
        for (int i = 0; i < 20; i++) buttons.add(new RecipeButton(slotSelectTime));
    }

    /** Shows the first page of the collections, the buttons placed from the book's top left corner. */
    public void updateCollections(List<RecipeCollection> collections, boolean isFiltering, int x, int y, ContextMap context) {
        this.isFiltering = isFiltering;
        for (int i = 0; i < buttons.size(); i++) {
            RecipeButton button = buttons.get(i);
            button.visible = i < collections.size();
            button.setPosition(x + 11 + 25 * (i % 5), y + 31 + 25 * (i / 5));
            if (button.visible) button.init(collections.get(i), isFiltering, this, context);
        }
    }

    /**
     * The overlay never receives clicks here, so once opened it stays visible, while in the game a
     * click made while it is open goes to the overlay first.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton, ContextMap context) {
        lastClickedRecipe = null;
        for (RecipeButton button : buttons) {
            if (!button.isMouseOver(mouseX, mouseY)) continue;
            if (mouseButton == 0) {
                lastClickedRecipe = button.getCurrentRecipe();
                lastClickedRecipeCollection = button.getCollection();
            } else {
                overlayRecipeComponent.init(button.getCollection(), context, isFiltering, button.getX() + 12, button.getY() + 12);
            }
            return true;
        }
        return false;
    }

    public RecipeDisplayId getLastClickedRecipe() {
        return lastClickedRecipe;
    }

    public RecipeCollection getLastClickedRecipeCollection() {
        return lastClickedRecipeCollection;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        buttons.forEach(button -> button.extractRenderState(graphics, mouseX, mouseY, partialTick));
        overlayRecipeComponent.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
