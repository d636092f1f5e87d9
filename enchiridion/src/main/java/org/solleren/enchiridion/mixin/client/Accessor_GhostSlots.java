package org.solleren.enchiridion.mixin.client;

import java.util.Map;

import net.minecraft.client.gui.screens.recipebook.GhostSlots;
import net.minecraft.client.gui.screens.recipebook.SlotSelectTime;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the ghost items by slot and the time that picks which item shows.
 */
@Mixin(GhostSlots.class)
public interface Accessor_GhostSlots {
    /**
     * Returns the field's map itself, so a change to it changes the ghost items shown.
     */
    @Accessor("ingredients")
    Map<Slot, GhostSlots.GhostSlot> enchiridion$getIngredients();

    @Accessor("slotSelectTime")
    SlotSelectTime enchiridion$getSlotSelectTime();
}
