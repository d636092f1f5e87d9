/*
 * Draws the siphoning recipe book's ghost items over menu slots. It reads the inherited
 * slot-to-ghost map through a mixin accessor. Each ghost gets a red translucent backdrop, the item
 * at the current selection index, a white translucent wash, and decorations for slot indices 0 and
 * 1 or the result slot. The setInput and setResult overrides only delegate to the parent.
 */
package org.solleren.enchiridion.client.screen.recipebook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.SlotSelectTime;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.mixin.client.Accessor_GhostSlots;

public class SiphoningGhostSlots extends GhostSlots {
    /**
     * Kept locally as well as passed to super, because extractRenderState needs currentIndex() to
     * pick which alternative stack to show.
     */
    private final SlotSelectTime slotSelectTime;

    public SiphoningGhostSlots(SlotSelectTime slotSelectTime) {
        super(slotSelectTime);
        this.slotSelectTime = slotSelectTime;
    }

    @Override
    public void setInput(@NonNull Slot slot, @NonNull ContextMap contextMap, @NonNull SlotDisplay slotDisplay) {
        super.setInput(slot, contextMap, slotDisplay);
    }

    @Override
    public void setResult(@NonNull Slot slot, @NonNull ContextMap contextMap, @NonNull SlotDisplay slotDisplay) {
        super.setResult(slot, contextMap, slotDisplay);
    }

    public void extractRenderState(@NonNull GuiGraphicsExtractor gui, @NonNull Minecraft minecraft, boolean isBiggerResultSlot) {
        ((Accessor_GhostSlots) this).enchiridion$getIngredients().forEach((slot, ghostSlot) -> {
            int x = slot.x;
            int y = slot.y;
            if (ghostSlot.isResultSlot() && isBiggerResultSlot) {
                // The enlarged result backdrop spans x-4 to x+20, a 24x24 square centred on the
                // 16x16 slot.
                gui.fill(x - 4, y - 4, x + 20, y + 20, 0x30FF0000);
            } else {
                gui.fill(x, y, x + 16, y + 16, 0x30FF0000);
            }

            ItemStack stack = ghostSlot.getItem(this.slotSelectTime.currentIndex());
            gui.fakeItem(stack, x, y);
            // Drawn after the item so the white wash fades it, marking it as a ghost rather than a
            // real stack.
            gui.fill(x, y, x + 16, y + 16, 0x30FFFFFF);
            // Count and other decorations are drawn only for slot indices below 2 or the result
            // slot.
            if (slot.index < 2 || ghostSlot.isResultSlot()) {
                gui.itemDecorations(minecraft.font, stack, x, y);
            }

        });
    }
}
