/*
 * Registers the codecs of the three custom number providers in the loot number provider type
 * registry. The names given here are the type ids that loot data uses to select each provider.
 * Every entry's lambda returns the static CODEC field of its provider class.
 */
package org.solleren.enchiridion.world.loot.providers.number;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionLootNumberProviderTypes {
    /**
     * Deferred registry bound to the number provider type registry; the values below go through
     * its register method.
     */
    public static final EnchiridionDeferredRegistry<MapCodec<? extends NumberProvider>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE);

    public static final EnchiridionDeferredValue<MapCodec<? extends NumberProvider>, MapCodec<ContainerEnchantingPowerValue>> CONTAINER_ENCHANTING_POWER = DEFERRED.register("container_enchanting_power", () -> ContainerEnchantingPowerValue.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends NumberProvider>, MapCodec<EnchantingPowerValue>> ENCHANTING_POWER = DEFERRED.register("enchanting_power", () -> EnchantingPowerValue.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends NumberProvider>, MapCodec<MultiplyValue>> MULTIPLY = DEFERRED.register("multiply", () -> MultiplyValue.CODEC);
}
