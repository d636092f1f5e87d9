/*
 * Registers the mod's two loot function codecs in a deferred registry bound to the game's loot
 * function type registry.
 */
package org.solleren.enchiridion.world.loot.function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's loot function types.
 */
public class EnchiridionLootItemFunctions {
    public static final EnchiridionDeferredRegistry<MapCodec<? extends LootItemFunction>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.LOOT_FUNCTION_TYPE);

    /**
     * Each supplier returns the record's static CODEC, so the registered type and the function's
     * codec() are the same object. The name is the id a loot table uses to pick this function.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemFunction>, MapCodec<EnchantRandomlyWithLevelFunction>> ENCHANT_RANDOMLY_WITH_LEVEL = DEFERRED.register("enchant_randomly_with_level", () -> EnchantRandomlyWithLevelFunction.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemFunction>, MapCodec<InclusiveEnchantWithLevelsFunction>> INCLUSIVE_ENCHANT_WITH_LEVELS = DEFERRED.register("inclusive_enchant_with_levels", () -> InclusiveEnchantWithLevelsFunction.CODEC);
}
