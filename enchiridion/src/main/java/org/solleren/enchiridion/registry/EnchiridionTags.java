/*
 * Holds tag keys grouped in nested classes by the registry each points into: enchantments, items
 * and loot tables.
 */
package org.solleren.enchiridion.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;

import org.solleren.enchiridion.Enchiridion;

/**
 * The tags this mod reads, under its own id; their contents come from data.
 */
public class EnchiridionTags {
    /**
     * Creating a TagKey only pairs a registry key with an id, so these constants can be built at
     * class load, before any data is read.
     */
    public static class EnchantmentTags {
        public static final TagKey<Enchantment> DISALLOWED_IN_ANVIL_SWAP = TagKey.create(Registries.ENCHANTMENT, Enchiridion.id("disallowed_in_anvil_swap"));
        public static final TagKey<Enchantment> NO_EXTRA_ANVIL_COST_SWAP = TagKey.create(Registries.ENCHANTMENT, Enchiridion.id("no_extra_anvil_cost_swap"));
        public static final TagKey<Enchantment> SPREADS_IN_ANVIL_SWAP = TagKey.create(Registries.ENCHANTMENT, Enchiridion.id("spreads_in_anvil_swap"));
    }

    /**
     * Keyed to the item registry, so this tag can only hold items.
     */
    public static class ItemTags {
        public static final TagKey<Item> INCLUSIVE_ENCHANTABLES = TagKey.create(Registries.ITEM, Enchiridion.id("inclusive_enchantables"));
    }

    /**
     * Keyed to the loot table registry, so its members are loot tables rather than items or
     * enchantments.
     */
    public static class LootTableTags {
        public static final TagKey<LootTable> IS_FISHING = TagKey.create(Registries.LOOT_TABLE, Enchiridion.id("is_fishing"));
    }
}
