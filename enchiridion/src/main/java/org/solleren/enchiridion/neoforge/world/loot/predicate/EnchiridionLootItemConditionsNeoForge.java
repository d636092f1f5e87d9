/*
 * Registers three loot condition codecs, under the ids always_true, base_stone_loot_table and
 * loot_table_tag, on the shared deferred register in EnchiridionLootItemConditions. The
 * registration calls run as this class's static fields initialise, so the class must be loaded for
 * them to happen.
 */
package org.solleren.enchiridion.neoforge.world.loot.predicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.solleren.enchiridion.registry.EnchiridionDeferredValue;
import org.solleren.enchiridion.world.loot.predicate.EnchiridionLootItemConditions;

public class EnchiridionLootItemConditionsNeoForge {
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemCondition>, MapCodec<AlwaysTrueCondition>> ALWAYS_TRUE = EnchiridionLootItemConditions.DEFERRED.register("always_true", () -> AlwaysTrueCondition.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemCondition>, MapCodec<BaseStoneLootTableCondition>> BASE_STONE_LOOT_TABLE = EnchiridionLootItemConditions.DEFERRED.register("base_stone_loot_table", () -> BaseStoneLootTableCondition.CODEC);
    public static final EnchiridionDeferredValue<MapCodec<? extends LootItemCondition>, MapCodec<LootTableTagCondition>> LOOT_TABLE_TAG = EnchiridionLootItemConditions.DEFERRED.register("loot_table_tag", () -> LootTableTagCondition.CODEC);

    /**
     * The empty body is deliberate: calling it only loads the class, which triggers the three
     * register calls above.
     */
    public static void init() {}
}
