// Stand-in for Minecraft's FilteredFunction: runs its on-fail function on a stack that its item predicate does not match.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public record FilteredFunction(ItemPredicate filter, Optional<LootItemFunction> onFail) implements LootItemFunction {
    /**
     * The codec reads only item_filter and on_fail; Minecraft's class extends
     * LootItemConditionalFunction and also takes a conditions list, which this stub lacks.
     */
    public static final MapCodec<FilteredFunction> CODEC = Registry.register(BuiltInRegistries.LOOT_FUNCTION_TYPE, "filtered", RecordCodecBuilder.mapCodec(i -> i.group(
            ItemPredicate.CODEC.fieldOf("item_filter").forGetter(FilteredFunction::filter),
            LootItemFunctions.ROOT_CODEC.optionalFieldOf("on_fail").forGetter(FilteredFunction::onFail)
    ).apply(i, FilteredFunction::new)));

    public static FilteredBuilder filtered(ItemPredicate filter) {
        return new FilteredBuilder(filter);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        return filter.test(stack) ? stack : onFail.map(function -> function.apply(stack, context)).orElse(stack);
    }

    @Override
    public MapCodec<FilteredFunction> codec() {
        return CODEC;
    }

    public static class FilteredBuilder {
        private final ItemPredicate filter;
        private Optional<LootItemFunction> onFail = Optional.empty();

        FilteredBuilder(ItemPredicate filter) {
            this.filter = filter;
        }

        public FilteredBuilder onFail(Optional<LootItemFunction> onFail) {
            this.onFail = onFail;
            return this;
        }

        public LootItemFunction build() {
            return new FilteredFunction(filter, onFail);
        }
    }
}
