/*
 * Holds the registry of extended block predicate types, keyed by codec; it is created in the
 * static initializer the first time the class is loaded.
 */
package org.solleren.enchiridion.registry;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.block.predicate.ExtendedBlockPredicate;

/**
 * The mod's own built-in registries, each listed in the game's root registry.
 */
public class EnchiridionBuiltInRegistries {
    /**
     * registerSimple adds this registry to the root registry, so the class must be loaded while
     * the root registry still accepts entries.
     */
    public static final Registry<MapCodec<? extends ExtendedBlockPredicate>> EXTENDED_BLOCK_PREDICATE_TYPE =
            BuiltInRegistries.registerSimple(ResourceKey.createRegistryKey(Enchiridion.id("extended_block_predicate_type")));
}
