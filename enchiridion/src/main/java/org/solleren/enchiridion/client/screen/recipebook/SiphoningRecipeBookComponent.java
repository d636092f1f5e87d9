/*
 * Adapts the vanilla recipe book panel to the siphoning menu by replacing its page, ghost slots
 * and stacked-contents tracker with siphoning versions and showing only siphoning recipes across
 * five tabs. A placed recipe fills four ghost slots and records its experience cost. Rendering and
 * tooltips then compare that cost with the menu's experience. tick() watches the menu's siphoning
 * state and experience and asks the base class to recompute stacked contents when either changes.
 * The currentlyUsed recipe on the shared stacked contents ties the running siphon to that
 * recomputation.
 */
package org.solleren.enchiridion.client.screen.recipebook;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.gui.screens.recipebook.SlotSelectTime;
import net.minecraft.network.chat.Component;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.EnchiridionRecipeBookClient;
import org.solleren.enchiridion.mixin.client.Accessor_GhostSlots;
import org.solleren.enchiridion.mixin.client.Accessor_RecipeBookComponent;
import org.solleren.enchiridion.mixin.client.Invoker_RecipeBookComponent;
import org.solleren.enchiridion.world.item.crafting.display.SiphoningRecipeDisplay;
import org.solleren.enchiridion.world.menu.SiphoningMenu;
import org.solleren.enchiridion.world.menu.recipebook.EnchiridionRecipeBook;
import org.solleren.enchiridion.world.menu.recipebook.SiphoningStackedItemContents;

public class SiphoningRecipeBookComponent extends RecipeBookComponent<SiphoningMenu> {
    private static final WidgetSprites FILTER_BUTTON_SPRITES = new WidgetSprites(
            Enchiridion.id("recipe_book/siphoning_filter_enabled"),
            Enchiridion.id("recipe_book/siphoning_filter_disabled"),
            Enchiridion.id("recipe_book/siphoning_filter_enabled_highlighted"),
            Enchiridion.id("recipe_book/siphoning_filter_disabled_highlighted")
    );
    private static final Component FILTER_NAME = Component.translatable("enchiridion.gui.recipebook.toggleRecipes.siphonable");

    /**
     * Tab order follows list order: the platform-provided search tab comes first, then the tools,
     * weapons, armor and misc siphoning categories.
     */
    private static final List<TabInfo> TABS = List.of(
            Enchiridion.getPlatformHelper().getSiphoningSearchTabInfo(),
            new TabInfo(
                    EnchiridionRecipeBookClient.createToolsRecipeBookCategoryObjects(),
                    Optional.empty(),
                    EnchiridionRecipeBook.SIPHONING_TOOLS.get()
            ),
            new TabInfo(
                    EnchiridionRecipeBookClient.createWeaponsRecipeBookCategoryObjects(),
                    Optional.empty(),
                    EnchiridionRecipeBook.SIPHONING_WEAPONS.get()
            ),
            new TabInfo(
                    EnchiridionRecipeBookClient.createArmorRecipeBookCategoryObjects(),
                    Optional.empty(),
                    EnchiridionRecipeBook.SIPHONING_ARMOR.get()
            ),
            new TabInfo(
                    EnchiridionRecipeBookClient.createMiscRecipeBookCategoryObjects(),
                    Optional.empty(),
                    EnchiridionRecipeBook.SIPHONING_MISC.get()
            )
    );

    /**
     * Experience value seen at the last refresh; tick() compares against it to notice changes
     * while no siphon is running.
     */
    private int lastSeenExperience = 0;
    /**
     * Experience cost of the ghost recipe now shown, or 0 when none was filled; read by the
     * highlight and tooltip checks.
     */
    private int experienceCost = 0;
    /**
     * True from a refresh made during siphoning until the first tick after it stops, so
     * currentlyUsed is cleared exactly once.
     */
    private boolean wasSiphoning = false;

    public SiphoningRecipeBookComponent(SiphoningMenu menu) {
        super(menu, TABS);

        // The existing ghost slots' SlotSelectTime is passed to both replacements, so the new page
        // and ghost slots share one timer with the base component.
        SlotSelectTime slotSelectTime = ((Accessor_GhostSlots) ((Accessor_RecipeBookComponent) this).enchiridion$getGhostSlots()).enchiridion$getSlotSelectTime();
        ((Accessor_RecipeBookComponent) this).enchiridion$setRecipeBookPage(new SiphoningRecipeBookPage(this, slotSelectTime));
        ((Accessor_RecipeBookComponent) this).enchiridion$setGhostSlots(new SiphoningGhostSlots(slotSelectTime));
    }

    @Override
    public void init(int width, int height, @NonNull Minecraft minecraft, boolean widthTooNarrow) {
        // The siphoning stacked contents is installed after super.init returns, so it is the
        // instance the component holds once initialisation ends.
        super.init(width, height, minecraft, widthTooNarrow);

        ((Accessor_RecipeBookComponent) this).enchiridion$setStackedContents(new SiphoningStackedItemContents(this.menu));
    }

    @Override
    protected @NonNull WidgetSprites getFilterButtonTextures() {
        return FILTER_BUTTON_SPRITES;
    }

    public void tick() {
        // Does nothing until a tab is selected.
        if (this.menu instanceof SiphoningMenu siphoningMenu && (((Accessor_RecipeBookComponent) this).enchiridion$getSelectedTab() != null)) {
            // A refresh while siphoning requires all three menu conditions. The last placed recipe
            // is stored as currentlyUsed before recomputing, so the recomputation can take the
            // running recipe into account.
            if (siphoningMenu.isSiphoning() && siphoningMenu.hasItems() && siphoningMenu.shouldRefreshRecipes()) {
                this.lastSeenExperience = siphoningMenu.getExperience();
                ((SiphoningStackedItemContents) ((Accessor_RecipeBookComponent) this).enchiridion$getStackedContents()).currentlyUsed = ((Accessor_RecipeBookComponent) this).enchiridion$getLastPlacedRecipe();
                this.wasSiphoning = true;
                ((Invoker_RecipeBookComponent) this).enchiridion$invokeUpdateStackedContents();
            } else if (!siphoningMenu.isSiphoning()) {
                // While idle, a change in experience (for example 10 to 15 levels gained) triggers
                // a recompute, since recipes whose cost is checked against experience may change
                // status.
                if (lastSeenExperience != siphoningMenu.getExperience()) {
                    this.lastSeenExperience = siphoningMenu.getExperience();
                    ((Invoker_RecipeBookComponent) this).enchiridion$invokeUpdateStackedContents();
                }

                // Runs on the first idle tick after siphoning. If experience also changed on that
                // tick, the stacked contents is recomputed twice.
                if (wasSiphoning) {
                    ((SiphoningStackedItemContents) ((Accessor_RecipeBookComponent) this).enchiridion$getStackedContents()).currentlyUsed = null;
                    this.wasSiphoning = false;
                    ((Invoker_RecipeBookComponent) this).enchiridion$invokeUpdateStackedContents();
                }
            }
        }
    }

    @Override
    protected void selectMatchingRecipes(@NonNull RecipeCollection possibleRecipes, @NonNull StackedItemContents stackedItemContents) {
        // Only siphoning recipe displays are checked against the stacked contents; any other
        // display type is never selected.
        possibleRecipes.selectRecipes(stackedItemContents, recipeDisplay -> recipeDisplay instanceof SiphoningRecipeDisplay);
    }

    @Override
    protected boolean isCraftingSlot(@NonNull Slot slot) {
        // Slots 0 to 3 are the two ingredient slots, the catalyst slot and the result slot filled
        // by fillGhostRecipe.
        return slot.index >= 0 && slot.index < 4;
    }

    @Override
    protected @NonNull Component getRecipeFilterName() {
        return FILTER_NAME;
    }

    @Override
    protected void fillGhostRecipe(@NonNull GhostSlots ghostSlots, @NonNull RecipeDisplay recipeDisplay, @NonNull ContextMap contextMap) {
        // Reset first so a display that is not a siphoning one, or ghost slots of another type,
        // leaves no stale cost from the previous recipe.
        this.experienceCost = 0;
        if (recipeDisplay instanceof SiphoningRecipeDisplay siphoningDisplay && ghostSlots instanceof SiphoningGhostSlots siphoningGhostSlots) {
            // Slots 0 and 1 take the first and last ingredient. With a single ingredient, both
            // slots show that same ingredient. Ingredients must not be empty, or getFirst throws.
            siphoningGhostSlots.setInput(this.menu.getSlot(0), contextMap, siphoningDisplay.ingredients().getFirst());
            siphoningGhostSlots.setInput(this.menu.getSlot(1), contextMap, siphoningDisplay.ingredients().getLast());
            siphoningGhostSlots.setInput(this.menu.getSlot(2), contextMap, siphoningDisplay.catalyst());
            siphoningGhostSlots.setResult(this.menu.getSlot(3), contextMap, siphoningDisplay.result());
            this.experienceCost = siphoningDisplay.experienceCost();
        }
    }

    @Override
    public void extractRenderState(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The strip is drawn only while a ghost recipe is shown and the menu's experience is below
        // its cost, for example 3 against a cost of 5.
        if (this.menu instanceof SiphoningMenu siphoningMenu && (this.hasGhostRecipe() && (siphoningMenu.getExperience() < this.experienceCost))) {
            // With the panel at left 100, top 50, the low-alpha red ARGB fill covers x 347 to 363
            // and y 153 to 157 over the experience bar.
            graphics.fill(getRectangle().left() + 247, getRectangle().top() + 103, getRectangle().left() + 247 + 16, getRectangle().top() + 103 + 4, 0x30ff0000);
        }
    }

    @Override
    public void extractTooltip(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY, @Nullable Slot slot) {
        super.extractTooltip(graphics, mouseX, mouseY, slot);
        // Uses the same condition as the red strip, so the tooltip can appear only while that
        // strip is drawn.
        if (shouldRenderRecipeBookExperienceTooltip(this.menu)) {
            renderExperienceTooltip(this.menu, graphics, experienceCost, mouseX, mouseY);
        }
    }

    /**
     * The menu and experienceCost parameters shadow the fields of the same names; the caller
     * passes the field values.
     */
    private void renderExperienceTooltip(SiphoningMenu menu, GuiGraphicsExtractor graphics, int experienceCost, int mouseX, int mouseY) {
        if (isHoveringOverExperienceBar(mouseX, mouseY)) {
            List<ClientTooltipComponent> components = new ArrayList<>();
            components.add(ClientTooltipComponent.create(Component.translatable("container.enchiridion.siphon.experience_points.more").getVisualOrderText()));
            components.add(ClientTooltipComponent.create(Component.translatable("container.enchiridion.siphon.sculk_catalyst").getVisualOrderText()));

            // The line giving current experience and cost as numbers, in dark gray, is added only
            // when advanced item tooltips are enabled. Otherwise the tooltip has the two fixed
            // lines.
            if (this.minecraft.options.advancedItemTooltips) {
                components.add(ClientTooltipComponent.create(Component.translatable("container.enchiridion.siphon.experience_amount", Component.literal(String.valueOf(menu.getExperience())), Component.literal(String.valueOf(experienceCost))).withStyle(ChatFormatting.DARK_GRAY).getVisualOrderText()));
            }

            graphics.tooltip(this.minecraft.font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
        }
    }

    public boolean shouldRenderRecipeBookExperienceTooltip(SiphoningMenu siphoningMenu) {
        // Public so code outside the component can run the same check as the highlight.
        return (this.hasGhostRecipe() && (siphoningMenu.getExperience() < this.experienceCost));
    }

    // Same area as the highlight drawn in extractRenderState
    private boolean isHoveringOverExperienceBar(int mouseX, int mouseY) {
        int minX = getRectangle().left() + 247;
        int minY = getRectangle().top() + 103;
        int maxX = minX + 16;
        int maxY = minY + 4;

        return mouseX >= minX && mouseX <= maxX && mouseY >= minY && mouseY <= maxY;
    }

    /**
     * A ghost recipe counts as shown when the ghost slots hold at least one ingredient entry.
     */
    private boolean hasGhostRecipe() {
        return !((Accessor_GhostSlots) ((Accessor_RecipeBookComponent) this).enchiridion$getGhostSlots()).enchiridion$getIngredients().isEmpty();
    }
}
