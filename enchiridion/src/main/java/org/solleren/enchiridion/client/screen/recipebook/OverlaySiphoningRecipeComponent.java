/*
 * Builds recipe book overlay buttons for siphoning recipes. Each RecipeButton places the recipe's
 * ingredients in a row with the catalyst below them, and picks siphoning sprites by enabled and
 * hover/focus state. When the result stack carries exactly one enchantment, the button draws that
 * enchantment's level label in small text at its top-left corner. The enchantments are read once,
 * in the constructor, from the first stack the result display resolves to with the given context.
 */
package org.solleren.enchiridion.client.screen.recipebook;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;
import net.minecraft.client.gui.screens.recipebook.SlotSelectTime;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.item.crafting.display.SiphoningRecipeDisplay;

public class OverlaySiphoningRecipeComponent extends OverlayRecipeComponent {
    public OverlaySiphoningRecipeComponent(SlotSelectTime slotSelectTime, boolean isFurnaceMenu) {
        super(slotSelectTime, isFurnaceMenu);
    }

    /**
     * Declared as an inner (non-static) class so the constructor can pass the enclosing overlay
     * instance to the parent button.
     */
    public class RecipeButton extends OverlayRecipeButton {
        static final Identifier ENABLED_SPRITE = Enchiridion.id("recipe_book/siphoning_overlay");
        static final Identifier HIGHLIGHTED_ENABLED_SPRITE = Enchiridion.id("recipe_book/siphoning_overlay_highlighted");
        static final Identifier DISABLED_SPRITE = Enchiridion.id("recipe_book/siphoning_overlay_disabled");
        static final Identifier HIGHLIGHTED_DISABLED_SPRITE = Enchiridion.id("recipe_book/siphoning_overlay_disabled_highlighted");

        private final ItemEnchantments enchantments;

        public RecipeButton(int x, int y, RecipeDisplayId id, SiphoningRecipeDisplay display, ContextMap contextMap, boolean isCraftable) {
            super(OverlaySiphoningRecipeComponent.this, x, y, id, isCraftable, RecipeButton.calculateIngredientsPositions(display, contextMap));

            ItemStack result = display.result().resolveForFirstStack(contextMap);
            // Captured once when the button is built; the label does not follow later changes to
            // the context.
            this.enchantments = EnchantmentHelper.getEnchantmentsForCrafting(result);
        }

        @Override
        public void extractWidgetRenderState(@NonNull GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.extractWidgetRenderState(guiGraphics, mouseX, mouseY, partialTick);

            float textX = this.getX() + 2F;
            float textY = this.getY() + 2F;
            // The level label appears only when there is exactly one enchantment; with none or
            // several, nothing extra is drawn.
            if (this.enchantments.size() == 1) {
                // The push/pop pair keeps the translation and 0.75 scale limited to the label
                // text.
                guiGraphics.pose().pushMatrix();
                guiGraphics.pose().translate(textX, textY);
                guiGraphics.pose().scale(0.75F, 0.75F);
                // With a single entry, the maximum is simply that enchantment's level; the
                // orElse(0) fallback is not reached under the size check.
                int level = this.enchantments.entrySet().stream()
                        .map(Object2IntMap.Entry::getIntValue)
                        .max(Comparator.comparingInt(value -> value))
                        .orElse(0);
                ClientTooltipComponent.create(
                        Component.translatable("enchantment.level." + level).getVisualOrderText()
                ).extractText(guiGraphics, Minecraft.getInstance().font, 0, 0);
                guiGraphics.pose().popMatrix();
            }
        }

        private static List<Pos> calculateIngredientsPositions(SiphoningRecipeDisplay display, ContextMap contextMap) {
            List<OverlayRecipeButton.Pos> positions = new ArrayList<>();
            List<SlotDisplay> ingredients = display.ingredients();
            for (int i = 0; i < ingredients.size(); ++i) {
                // Ingredient i is placed at x = 6 + 8i, y = 7, so three ingredients land at x 6,
                // 14 and 22. Each position holds every stack its slot display resolves to.
                positions.add(new Pos(6 + i * 8, 7, ingredients.get(i).resolveForStacks(contextMap)));
            }
            // The catalyst is appended last at (10, 14) and carries only its first resolved stack.
            positions.add(new Pos(10, 14, List.of(display.catalyst().resolveForFirstStack(contextMap))));
            return positions;
        }

        @Override
        protected @NonNull Identifier getSprite(boolean enabled) {
            // Four sprites cover every combination of enabled/disabled and highlighted/plain.
            if (enabled) {
                return this.isHoveredOrFocused() ? HIGHLIGHTED_ENABLED_SPRITE : ENABLED_SPRITE;
            } else {
                return this.isHoveredOrFocused() ? HIGHLIGHTED_DISABLED_SPRITE : DISABLED_SPRITE;
            }
        }
    }
}
