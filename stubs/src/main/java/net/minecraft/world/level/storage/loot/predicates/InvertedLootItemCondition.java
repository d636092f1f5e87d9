// Stand-in for Minecraft's InvertedLootItemCondition: true when its term is false.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    public static final MapCodec<InvertedLootItemCondition> CODEC = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, "inverted",
            LootItemCondition.DIRECT_CODEC.fieldOf("term").xmap(InvertedLootItemCondition::new, InvertedLootItemCondition::term));

    @Override
    public boolean test(LootContext context) {
        return !term.test(context);
    }

    @Override
    public MapCodec<InvertedLootItemCondition> codec() {
        return CODEC;
    }
}
