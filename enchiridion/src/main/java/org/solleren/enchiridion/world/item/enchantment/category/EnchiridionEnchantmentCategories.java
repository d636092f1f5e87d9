/*
 * Holds the registry keys of the enchantment categories the mod's data defines, each placed in the
 * category registry under the mod's namespace. The helper falls back to UNCATEGORIZED for any
 * enchantment that no category holds.
 */
package org.solleren.enchiridion.world.item.enchantment.category;

import net.minecraft.resources.ResourceKey;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.registry.EnchiridionRegistries;

/**
 * The keys of the categories the mod ships in its data.
 */
public class EnchiridionEnchantmentCategories {
    public static final ResourceKey<EnchantmentCategory> PRIMARY = create("primary");
    public static final ResourceKey<EnchantmentCategory> SECONDARY = create("secondary");
    public static final ResourceKey<EnchantmentCategory> TERTIARY = create("tertiary");
    public static final ResourceKey<EnchantmentCategory> UNCATEGORIZED = create("uncategorized");
    public static final ResourceKey<EnchantmentCategory> CURSE = create("curse");

    /**
     * This only builds the key, and the data packs decide whether an entry exists for it, so
     * getOrThrow on a key with no loaded entry throws.
     */
    private static ResourceKey<EnchantmentCategory> create(String name) {
        return ResourceKey.create(EnchiridionRegistries.ENCHANTMENT_CATEGORY, Enchiridion.id(name));
    }
}
