// Stand-in for Minecraft's AbstractContainerMenu: an open menu's slots; a changed container and a clicked button are handed to the menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public void slotsChanged(Container container) {
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }
}
