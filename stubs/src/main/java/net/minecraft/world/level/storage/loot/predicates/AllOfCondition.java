// Stand-in for Minecraft's AllOfCondition: true when all of its terms are.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;

public record AllOfCondition(List<LootItemCondition> terms) implements LootItemCondition {
    public static final MapCodec<AllOfCondition> CODEC = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, "all_of",
            LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").xmap(AllOfCondition::new, AllOfCondition::terms));

    @Override
    public boolean test(LootContext context) {
        return terms.stream().allMatch(term -> term.test(context));
    }

    @Override
    public MapCodec<AllOfCondition> codec() {
        return CODEC;
    }

    public static class Builder implements LootItemCondition.Builder {
        private final List<LootItemCondition.Builder> terms = new ArrayList<>();

        Builder(LootItemCondition.Builder... terms) {
            this.terms.addAll(List.of(terms));
        }

        @Override
        public Builder and(LootItemCondition.Builder other) {
            terms.add(other);
            return this;
        }

        @Override
        public LootItemCondition build() {
            return new AllOfCondition(terms.stream().map(LootItemCondition.Builder::build).toList());
        }
    }
}
