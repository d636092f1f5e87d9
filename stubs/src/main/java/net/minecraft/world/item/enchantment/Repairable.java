// Stand-in for Minecraft's Repairable: the items that repair a damageable item on the anvil.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Repairable(HolderSet<Item> items) {
    public boolean isValidRepairItem(ItemStack stack) {
        return items.contains(stack.typeHolder());
    }
}
