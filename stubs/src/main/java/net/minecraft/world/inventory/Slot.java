// Stand-in for Minecraft's Slot: one slot of a container, as a menu shows it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    /** Puts the stack in, and the container is told it changed. */
    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        container.setChanged();
    }
}
