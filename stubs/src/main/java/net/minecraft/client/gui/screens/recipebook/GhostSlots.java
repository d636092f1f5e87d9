// Stand-in for Minecraft's GhostSlots: the items of a recipe shown faded in the menu's slots while they are missing.
package net.minecraft.client.gui.screens.recipebook;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class GhostSlots {
    private final Map<Slot, GhostSlot> ingredients = new HashMap<>();
    private final SlotSelectTime slotSelectTime;

    public GhostSlots(SlotSelectTime slotSelectTime) {
        this.slotSelectTime = slotSelectTime;
    }

    public void clear() {
        ingredients.clear();
    }

    public void setInput(Slot slot, ContextMap context, SlotDisplay display) {
        ingredients.put(slot, new GhostSlot(display.resolveForStacks(context), false));
    }

    public void setResult(Slot slot, ContextMap context, SlotDisplay display) {
        ingredients.put(slot, new GhostSlot(display.resolveForStacks(context), true));
    }

    /**
     * Each ghost item is recorded at its slot and nothing else, ignoring isBiggerResultSlot;
     * Minecraft also shades the slots behind the items.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, Minecraft minecraft, boolean isBiggerResultSlot) {
        ingredients.forEach((slot, ghost) -> graphics.fakeItem(ghost.getItem(slotSelectTime.currentIndex()), slot.x, slot.y));
    }

    public record GhostSlot(List<ItemStack> items, boolean isResultSlot) {
        public ItemStack getItem(int index) {
            return items.isEmpty() ? ItemStack.EMPTY : items.get(index % items.size());
        }
    }
}
