package org.solleren.enchiridion.world.menu.slot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

/**
 * The siphoning table's output: the player can take the siphoned book out but never put anything
 * in.
 */
public class SiphoningResultSlot extends Slot {
    /**
     * player is accepted but not kept.
     */
    public SiphoningResultSlot(Player player, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    /**
     * Rejects every stack, so items only leave this slot.
     */
    @Override
    public boolean mayPlace(@NonNull ItemStack stack) {
        return false;
    }
}
