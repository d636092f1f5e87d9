/*
 * Reads a set of feature flags from the "features" key and tests it against the level's enabled
 * features, with a builder helper for loot tables built in code.
 */
package org.solleren.enchiridion.world.loot.predicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.flag.FeatureFlag;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * True when the world has every one of the features enabled.
 */
public record FeaturesEnabledLootCondition(FeatureFlagSet features) implements LootItemCondition {
    public static final MapCodec<FeaturesEnabledLootCondition> CODEC = FeatureFlags.CODEC.fieldOf("features").xmap(FeaturesEnabledLootCondition::new, FeaturesEnabledLootCondition::features);

    /**
     * Returns a lambda, since LootItemCondition.Builder only needs build(); each build makes a new
     * condition from the same flags.
     */
    public static LootItemCondition.Builder featuresEnabled(FeatureFlag... flags) {
        return () -> new FeaturesEnabledLootCondition(FeatureFlagSet.of(flags));
    }

    @Override
    public boolean test(LootContext context) {
        // An empty set is a subset of any set, so it always passes. With flags A and B required
        // and only A enabled, it fails.
        return features.isSubsetOf(context.getLevel().enabledFeatures());
    }

    @Override
    public MapCodec<FeaturesEnabledLootCondition> codec() {
        return CODEC;
    }
}
