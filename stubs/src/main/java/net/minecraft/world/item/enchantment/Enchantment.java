// Stand-in for Minecraft's Enchantment: an enchantment, read from data; here its highest level and the items it supports.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final int maxLevel;
    private final HolderSet<Item> supportedItems;

    public Enchantment(int maxLevel) {
        this(maxLevel, HolderSet.empty());
    }

    public Enchantment(int maxLevel, HolderSet<Item> supportedItems) {
        this.maxLevel = maxLevel;
        this.supportedItems = supportedItems;
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.contains(stack.typeHolder());
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
