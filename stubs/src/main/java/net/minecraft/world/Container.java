// Stand-in for Minecraft's Container: slots holding item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Called when a slot's content changed. */
    void setChanged();
}
