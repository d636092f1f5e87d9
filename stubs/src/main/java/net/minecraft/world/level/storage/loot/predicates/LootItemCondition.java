// Stand-in for Minecraft's LootItemCondition: a test of a loot context, read from data by its type.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().dispatch("condition", LootItemCondition::codec, Function.identity());

    MapCodec<? extends LootItemCondition> codec();

    interface Builder {
        LootItemCondition build();

        default AllOfCondition.Builder and(Builder other) {
            return new AllOfCondition.Builder(this, other);
        }

        default Builder invert() {
            return () -> new InvertedLootItemCondition(build());
        }
    }
}
