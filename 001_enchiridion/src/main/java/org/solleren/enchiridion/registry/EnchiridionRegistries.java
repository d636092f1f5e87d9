package org.solleren.enchiridion.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

/**
 * Keys of the mod's data-pack registries. Each is declared to the platform by its start.
 */
public class EnchiridionRegistries {
    public static final ResourceKey<Registry<EnchantmentCategory>> ENCHANTMENT_CATEGORY = ResourceKey.createRegistryKey(Enchiridion.id("enchantment_category"));
}
