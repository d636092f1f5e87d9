/*
 * Loot condition with no settings that compares the queried loot table id with the loot table of
 * every block in the overworld and nether base stone tags.
 */
package org.solleren.enchiridion.neoforge.world.loot.predicate;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * True for the loot table of a base stone block, of the overworld or the nether.
 */
public class BaseStoneLootTableCondition implements LootItemCondition {
    public static final MapCodec<BaseStoneLootTableCondition> CODEC = MapCodec.unit(BaseStoneLootTableCondition::new);

    @Override
    public boolean test(LootContext t) {
        // The tags are looked up on each test; a tag missing from the registry yields no blocks,
        // and a block without a loot table never matches.
        return Stream.of(BlockTags.BASE_STONE_OVERWORLD, BlockTags.BASE_STONE_NETHER)
                .flatMap(tag -> BuiltInRegistries.BLOCK.get(tag).stream().flatMap(HolderSet::stream))
                .anyMatch(block -> block.value().getLootTable().map(key -> key.identifier().equals(t.getQueriedLootTableId())).orElse(false));
    }

    @Override
    public MapCodec<? extends LootItemCondition> codec() {
        return CODEC;
    }
}
