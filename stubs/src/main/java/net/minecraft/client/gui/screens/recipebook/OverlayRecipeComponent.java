// Stand-in for Minecraft's OverlayRecipeComponent: the overlay a right click on a recipe button opens, with one button per selected entry of its collection (craftable first), in rows of 4 (of 5 above 16 entries).
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class OverlayRecipeComponent {
    private final SlotSelectTime slotSelectTime;
    private final List<OverlayRecipeButton> recipeButtons = new ArrayList<>();
    private boolean isVisible;

    /**
     * isFurnaceMenu is ignored here, while the game uses it to choose furnace overlay buttons over
     * crafting ones.
     */
    public OverlayRecipeComponent(SlotSelectTime slotSelectTime, boolean isFurnaceMenu) {
        this.slotSelectTime = slotSelectTime;
    }

    public void init(RecipeCollection collection, ContextMap contextMap, boolean isFiltering, int x, int y) {
        List<RecipeDisplayEntry> craftable = collection.getSelectedRecipes(RecipeCollection.CraftableStatus.CRAFTABLE);
        List<RecipeDisplayEntry> others = isFiltering ? List.of() : collection.getSelectedRecipes(RecipeCollection.CraftableStatus.NOT_CRAFTABLE);
        int craftableCount = craftable.size();
        int total = craftableCount + others.size();
        int columns = total <= 16 ? 4 : 5;
        int rows = (total + columns - 1) / columns;
        int left = x - columns * 25 / 2;
        int top = y - rows * 25 / 2;
        this.recipeButtons.clear();
        for (int i = 0; i < total; i++) {
            boolean isCraftable = i < craftableCount;
            RecipeDisplayEntry entry = isCraftable ? craftable.get(i) : others.get(i - craftableCount);
            int buttonX = left + 4 + 25 * (i % columns);
            int buttonY = top + 5 + 25 * (i / columns);
            // Each button gets an empty slot list, so only its background sprite is drawn, where
            // the game also shows the recipe's ingredients.
            this.recipeButtons.add(new OverlayRecipeButton(this, buttonX, buttonY, entry.id(), isCraftable, List.of()));
        }
        this.isVisible = true;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (isVisible) recipeButtons.forEach(button -> button.extractRenderState(graphics, mouseX, mouseY, partialTick));
    }

    public static class OverlayRecipeButton extends AbstractWidget {
        private final OverlayRecipeComponent parent;
        private final RecipeDisplayId recipe;
        private final boolean isCraftable;
        private final List<Pos> slots;

        public OverlayRecipeButton(OverlayRecipeComponent parent, int x, int y, RecipeDisplayId recipe, boolean isCraftable, List<Pos> slots) {
            super(x, y, 24, 24);
            this.parent = parent;
            this.recipe = recipe;
            this.isCraftable = isCraftable;
            this.slots = slots;
        }

        /**
         * This stub has no highlighted sprite for a hovered button and no furnace sprites, unlike
         * the game.
         */
        protected Identifier getSprite(boolean enabled) {
            return Identifier.withDefaultNamespace(enabled ? "recipe_book/crafting_overlay" : "recipe_book/crafting_overlay_disabled");
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, getSprite(isCraftable), getX(), getY(), width, height);
            for (Pos pos : slots) {
                if (!pos.items().isEmpty()) graphics.fakeItem(pos.items().get(parent.slotSelectTime.currentIndex() % pos.items().size()), getX() + pos.x(), getY() + pos.y());
            }
        }

        public record Pos(int x, int y, List<ItemStack> items) {
        }
    }
}
