/*
 * Registers the codecs of the five loot modifiers in this package into NeoForge's global loot
 * modifier serializer registry through a deferred registry. Each entry pairs the name that data
 * files use to choose a modifier with a supplier returning that class's static CODEC. The returned
 * handles are typed both as the registry's codec type and as the concrete codec.
 */
package org.solleren.enchiridion.neoforge.world.loot.modifier;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionLootModifiers {

    /**
     * Every entry below goes through this one deferred registry, which is bound to NeoForge's
     * serializer registry for global loot modifiers.
     */
    public static final EnchiridionDeferredRegistry<MapCodec<? extends IGlobalLootModifier>> DEFERRED = EnchiridionDeferredRegistry.create(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    
    /**
     * The name string is how a loot modifier data file refers to this codec, so renaming it stops
     * existing data that uses the old name from resolving.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends IGlobalLootModifier>, MapCodec<EnchantedBlockLootModifier>> ENCHANTED_BLOCK_LOOT = DEFERRED.register(
        "enchanted_block_loot",
        () -> EnchantedBlockLootModifier.CODEC
    );
    public static final EnchiridionDeferredValue<MapCodec<? extends IGlobalLootModifier>, MapCodec<EnchantedFishingLootModifier>> ENCHANTED_FISHING_LOOT = DEFERRED.register(
        "enchanted_fishing_loot",
        () -> EnchantedFishingLootModifier.CODEC
    );
    /**
     * Registered codec for a modifier that leaves the loot as it is.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends IGlobalLootModifier>, MapCodec<NoneLootModifier>> NONE = DEFERRED.register(
        "none",
        () -> NoneLootModifier.CODEC
    );
    /**
     * These two codecs belong to the modifiers that only run enchantment functions over the loot
     * and keep no recursion state.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends IGlobalLootModifier>, MapCodec<RunEnchantedBlockFunctionsLootModifier>> RUN_ENCHANTED_BLOCK_FUNCTIONS = DEFERRED.register(
        "run_enchanted_block_functions",
        () -> RunEnchantedBlockFunctionsLootModifier.CODEC
    );
    public static final EnchiridionDeferredValue<MapCodec<? extends IGlobalLootModifier>, MapCodec<RunEnchantedFishingFunctionsLootModifier>> RUN_ENCHANTED_FISHING_FUNCTIONS = DEFERRED.register(
        "run_enchanted_fishing_functions",
        () -> RunEnchantedFishingFunctionsLootModifier.CODEC
    );

}
