/*
 * Declares the mod's items in a deferred registry over the game's item registry, each read later
 * through get().
 */
package org.solleren.enchiridion.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;

/**
 * The mod's items; the siphoning table's item places its block.
 */
public class EnchiridionItems {
    public static final EnchiridionDeferredRegistry<Item> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.ITEM);

    /**
     * The supplier reads the siphoning table block only when it runs, so the block must be
     * available then; the properties' item key repeats the registered name and must stay equal to
     * it.
     */
    public static final EnchiridionDeferredValue<Item, BlockItem> SIPHONING_TABLE = DEFERRED.register("siphoning_table", () -> new BlockItem(EnchiridionBlocks.SIPHONING_TABLE.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Enchiridion.id("siphoning_table")))));
}
