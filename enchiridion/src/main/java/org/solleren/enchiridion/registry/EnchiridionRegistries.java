/*
 * Declares the resource keys naming two of the mod's registries, one of enchantment categories and
 * one of enchanting table particle providers; only the keys live here, with no entries.
 */
package org.solleren.enchiridion.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleProvider;

/**
 * Keys of the mod's data-pack registries. Each is declared to the platform by its start.
 */
public class EnchiridionRegistries {
    /**
     * createRegistryKey makes a key for a registry itself, not for an entry inside one.
     */
    public static final ResourceKey<Registry<EnchantmentCategory>> ENCHANTMENT_CATEGORY = ResourceKey.createRegistryKey(Enchiridion.id("enchantment_category"));
    public static final ResourceKey<Registry<EnchantingTableParticleProvider>> ENCHANTING_TABLE_PARTICLE_PROVIDER = ResourceKey.createRegistryKey(Enchiridion.id("enchanting_table_particle_provider"));
}
