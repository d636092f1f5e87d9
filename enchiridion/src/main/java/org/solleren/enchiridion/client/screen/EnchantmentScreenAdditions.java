package org.solleren.enchiridion.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.network.serverbound.SyncEnchantScrollIndexServerboundPayload;

/**
 * What the enchanting screen adds for level-up entries: the level-up sprites of the rows and the
 * scrollbar right of them, in a track 4 wide and 56 high at 165, 14 of the screen.
 */
public class EnchantmentScreenAdditions {
    public static final Identifier LEVEL_UP = Enchiridion.id("container/enchanting_table/level_up");
    public static final Identifier LEVEL_UP_DISABLED = Enchiridion.id("container/enchanting_table/level_up_disabled");
    private static final Identifier SCROLLER = Enchiridion.id("container/enchanting_table/scroller");
    private static final int SCROLLER_HEIGHT = 15;
    private static boolean dragging;

    /**
     * Draws the scroller at the offset. While it is dragged, the pointer's height picks the
     * offset, which is sent to the server when it changes; letting go of the button ends the drag.
     */
    public static void renderScroller(GuiGraphicsExtractor graphics, int left, int top, int entryCount, int scrollOffset) {
        final Minecraft minecraft = Minecraft.getInstance();
        // Three rows show at once. For example, 5 entries give offsets 0 to 2, and 3 or fewer give
        // 0.
        final int maxOffset = Math.max(0, entryCount - 3);
        if (dragging && !minecraft.mouseHandler.isLeftPressed()) {
            dragging = false;
        } else if (dragging) {
            // The pointer height is taken relative to the track top at 14 and centred on the
            // 15-pixel scroller.
            final double y = minecraft.mouseHandler.getScaledYPos(minecraft.getWindow()) - top - 14 - SCROLLER_HEIGHT / 2.0;
            // The scroller travels 56 - 15 = 41 pixels. For example, y = 20.5 with maxOffset 2
            // gives round(1.0) = 1.
            final int offset = Mth.clamp((int) Math.round(y / (56 - SCROLLER_HEIGHT) * maxOffset), 0, maxOffset);
            if (offset != scrollOffset) {
                // The local copy is updated so the scroller is drawn at the new offset this frame.
                scrollOffset = offset;
                Enchiridion.getPlatformHelper().sendServerbound(new SyncEnchantScrollIndexServerboundPayload(offset));
            }
        }
        // The check for zero avoids dividing by zero. Integer division rounds down: offset 1 of 2
        // gives 41 * 1 / 2 = 20.
        final int y = maxOffset == 0 ? 0 : (56 - SCROLLER_HEIGHT) * scrollOffset / maxOffset;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER, left + 165, top + 14 + y, 4, SCROLLER_HEIGHT);
    }

    public static boolean isDragging() {
        return dragging;
    }

    public static void setDragging(boolean dragging) {
        EnchantmentScreenAdditions.dragging = dragging;
    }
}
