// Stand-in for Minecraft's Inventory: a player's 36 slots (0-8 the hotbar).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * Counts only the 36 main slots; Minecraft's also counts armour and offhand slots.
     */
    public int getContainerSize() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public ItemStack removeItem(int slot, int amount) {
        return items.get(slot).split(amount);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public void setChanged() {
    }

    public boolean stillValid(Player player) {
        return true;
    }

    /** Into the first stack of the same item, else the first empty slot. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (stack.isEmpty()) return;
        for (ItemStack held : items) {
            if (held.is(stack.getItem()) && held.getCount() + stack.getCount() <= held.getMaxStackSize()) {
                held.grow(stack.getCount());
                return;
            }
        }
        int empty = items.indexOf(ItemStack.EMPTY);
        if (empty < 0) for (int i = 0; i < items.size() && empty < 0; i++) if (items.get(i).isEmpty()) empty = i;
        // With no room the stack is lost here; Minecraft's drops it at the player.
        if (empty >= 0) items.set(empty, stack);
    }

    public void fillStackedContents(StackedItemContents contents) {
        items.forEach(contents::accountStack);
    }
}
