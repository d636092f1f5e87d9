/*
 * A loot condition that passes for every loot context. Its codec has no fields, so it encodes as
 * an empty object and decodes to a new instance.
 */
package org.solleren.enchiridion.neoforge.world.loot.predicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class AlwaysTrueCondition implements LootItemCondition {
    public static final MapCodec<AlwaysTrueCondition> CODEC = MapCodec.unit(AlwaysTrueCondition::new);

    @Override
    public boolean test(LootContext t) {
        // The context is never read, so the result cannot depend on it.
        return true;
    }

    @Override
    public MapCodec<? extends LootItemCondition> codec() {
        return CODEC;
    }
}
