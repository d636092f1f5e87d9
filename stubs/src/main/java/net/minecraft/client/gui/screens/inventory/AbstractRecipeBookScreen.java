// Stand-in for Minecraft's AbstractRecipeBookScreen: a menu's screen with a recipe book; when the book is open the menu moves right of it, and the book draws, ticks and takes clicks with the screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.RecipeBookMenu;

public abstract class AbstractRecipeBookScreen<T extends RecipeBookMenu> extends AbstractContainerScreen<T> {
    private final RecipeBookComponent<?> recipeBookComponent;

    public AbstractRecipeBookScreen(T menu, RecipeBookComponent<?> recipeBookComponent, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.recipeBookComponent = recipeBookComponent;
    }

    @Override
    protected void init() {
        super.init();
        recipeBookComponent.init(width, height, minecraft, false);
        if (recipeBookComponent.isVisible()) leftPos = (width - 323) / 2 + 147;
    }

    /**
     * Never called in this stub; Minecraft's screen places its recipe book toggle button there
     * during init.
     */
    protected abstract ScreenPosition getRecipeBookButtonPosition();

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        if (recipeBookComponent.isVisible()) {
            recipeBookComponent.extractRenderState(graphics, mouseX, mouseY, partialTick);
            recipeBookComponent.extractGhostRecipe(graphics, true);
        }
        extractTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        recipeBookComponent.extractTooltip(graphics, mouseX, mouseY, null);
    }

    /**
     * Only the book sees the click; Minecraft's screen passes a click the book does not take on to
     * the menu.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return recipeBookComponent.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void containerTick() {
        recipeBookComponent.tick();
    }
}
