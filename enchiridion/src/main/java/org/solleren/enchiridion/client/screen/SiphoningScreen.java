/*
 * Draws the siphoning table's container screen next to a recipe book: a fixed background texture,
 * an animated indicator while the menu reports siphoning, and a progress bar and an experience bar
 * whose widths come from the menu. The only state the screen keeps is indicatorTick, which
 * collects partial ticks on each background pass and restarts after INDICATOR_DURATION. Tooltips
 * run the inherited logic first. The experience tooltip is then added over the experience bar
 * unless the recipe book component's check on the menu returns true.
 */
package org.solleren.enchiridion.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenAxis;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.client.screen.recipebook.SiphoningRecipeBookComponent;
import org.solleren.enchiridion.mixin.client.Accessor_AbstractRecipeBookScreen;
import org.solleren.enchiridion.world.block.entity.SiphoningTableBlockEntity;
import org.solleren.enchiridion.world.menu.SiphoningMenu;

public class SiphoningScreen extends AbstractRecipeBookScreen<SiphoningMenu> implements RecipeUpdateListener {
    private static final Identifier SIPHONING_TABLE_LOCATION = Enchiridion.id("textures/gui/container/siphoning_table.png");
    private static final Identifier SIPHON_INDICATOR_SPRITE_LOCATION = Enchiridion.id("container/siphoning_table/siphon_indicator");
    private static final Identifier SIPHONING_PROGRESS_SPRITE_LOCATION = Enchiridion.id("container/siphoning_table/siphoning_progress");
    private static final Identifier EXPERIENCE_BAR_SPRITE_LOCATION = Enchiridion.id("container/siphoning_table/experience_bar");
    private static final int INDICATOR_DURATION = 40;
    /**
     * Elapsed partial-tick time for the indicator animation, in the range 0 to a little over
     * INDICATOR_DURATION. It is reset to 0 whenever the menu is not siphoning.
     */
    private float indicatorTick = 0.0F;

    public SiphoningScreen(SiphoningMenu menu, Inventory playerInventory, Component title) {
        super(menu, new SiphoningRecipeBookComponent(menu), playerInventory, title);
    }

    @Override
    public void init() {
        super.init();
        // Assigned after super.init() so the inherited setup runs first and this offset is the
        // value left in place.
        this.titleLabelX = 37;
    }

    protected @NonNull ScreenPosition getRecipeBookButtonPosition() {
        // The recipe book button sits 8 px right of the image's left edge and 49 px above the
        // screen's vertical centre.
        return ScreenPosition.of(ScreenAxis.HORIZONTAL, this.leftPos + 8, this.height / 2 - 49);
    }

    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = this.leftPos;
        // The background's y is worked out from the screen height, while the sprites below are
        // placed from topPos.
        int y = (this.height - this.imageHeight) / 2;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, SIPHONING_TABLE_LOCATION, x, y, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        if (this.menu.isSiphoning()) {
            // The check runs before drawing, so a value pushed past 40 by the previous frame is
            // cleared first. The drawn fill therefore never goes above the sprite's 11 px height.
            if (this.indicatorTick > INDICATOR_DURATION) {
                this.indicatorTick = 0.0F;
            }

            // The 16x11 indicator sprite is drawn at full width, but only its top rows up to the
            // computed fill height are shown.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SIPHON_INDICATOR_SPRITE_LOCATION, 16, 11, 0, 0, this.leftPos + 45, this.topPos + 35, 16, this.getIndicatorSpriteFill());
            // The tick is advanced after drawing, so the first siphoning frame draws a fill of 0.
            this.indicatorTick += partialTick;
        } else {
            this.indicatorTick = 0.0F;
        }

        // The progress bar (43x14) and the experience bar (16x4) are cropped horizontally to the
        // pixel widths the menu returns.
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SIPHONING_PROGRESS_SPRITE_LOCATION, 43, 14, 0, 0, this.leftPos + 68, this.topPos + 50, this.menu.getEnchantingProgressFill(), 14);
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, EXPERIENCE_BAR_SPRITE_LOCATION, 16, 4, 0, 0, this.leftPos + 45, this.topPos + 66, this.menu.getExperienceBarFill(), 4);
    }

    @Override
    protected void extractTooltip(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractTooltip(graphics, mouseX, mouseY);
        // The recipe book component is reached through the mixin accessor and cast to the
        // SiphoningRecipeBookComponent given in the constructor.
        if (!((SiphoningRecipeBookComponent) ((Accessor_AbstractRecipeBookScreen) this).enchiridion$getRecipeBookComponent()).shouldRenderRecipeBookExperienceTooltip(this.menu)) {
            this.renderExperienceTooltip(graphics, mouseX, mouseY);
        }

    }

    private void renderExperienceTooltip(@NonNull GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The hover rectangle matches the experience bar drawn at (45, 66), 16x4.
        if (this.isHovering(45, 66, 16, 4, mouseX, mouseY)) {
            List<ClientTooltipComponent> components = new ArrayList<>();
            components.add(ClientTooltipComponent.create(Component.translatable("container.enchiridion.siphon.sculk_catalyst").getVisualOrderText()));
            // The current/maximum experience line appears only with advanced tooltips enabled,
            // styled dark gray.
            if (this.minecraft.options.advancedItemTooltips) {
                components.add(ClientTooltipComponent.create(Component.translatable("container.enchiridion.siphon.experience_amount", Component.literal(String.valueOf(this.getMenu().getExperience())), Component.literal(String.valueOf(SiphoningTableBlockEntity.MAX_EXPERIENCE))).withStyle(ChatFormatting.DARK_GRAY).getVisualOrderText()));
            }

            graphics.tooltip(this.minecraft.font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
        }

    }

    private int getIndicatorSpriteFill() {
        // Maps elapsed ticks to indicator height in pixels. For example, 20 ticks gives 20 / 40 *
        // 11 = 5.5, rounded up to 6; 0 gives 0 and 40 gives 11.
        return Mth.ceil(this.indicatorTick / INDICATOR_DURATION * 11.0F);
    }
}
