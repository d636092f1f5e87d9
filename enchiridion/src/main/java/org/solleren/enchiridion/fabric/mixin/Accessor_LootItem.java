/*
 * Generates a getter for the item holder stored on a single-item loot entry, so code can read
 * which item that entry yields.
 */
package org.solleren.enchiridion.fabric.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootItem.class)
public interface Accessor_LootItem {
    @Accessor("item")
    Holder<Item> enchiridion$getItem();
}
