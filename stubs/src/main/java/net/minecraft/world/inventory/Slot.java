// Stand-in for Minecraft's Slot: one place of a container, shown in a menu at its index.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int index;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    /** Puts the stack in, and the container is told it changed. */
    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        container.setChanged();
    }

    /** Called once the player has taken the stack out of this slot. */
    public void onTake(Player player, ItemStack stack) {
    }
}
