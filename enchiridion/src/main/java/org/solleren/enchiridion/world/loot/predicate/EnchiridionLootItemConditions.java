/*
 * Registers loot condition codecs in a deferred registry bound to the game's loot condition type
 * registry.
 */
package org.solleren.enchiridion.world.loot.predicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

/**
 * The mod's loot condition types; the NeoForge part adds its own to the same registry holder.
 */
public class EnchiridionLootItemConditions {
    public static final EnchiridionDeferredRegistry<MapCodec<? extends LootItemCondition>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.LOOT_CONDITION_TYPE);

    /**
     * The supplier returns the condition's static CODEC, the same object its codec() returns, so
     * reading and writing go through one codec.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemCondition>, MapCodec<FeaturesEnabledLootCondition>> FEATURES_ENABLED = DEFERRED.register("features_enabled", () -> FeaturesEnabledLootCondition.CODEC);
    /**
     * Registered the same way, under the name game_rule.
     */
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemCondition>, MapCodec<GameRuleLootCondition>> GAME_RULE = DEFERRED.register("game_rule", () -> GameRuleLootCondition.CODEC);
}
