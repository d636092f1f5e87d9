// Stand-in for Minecraft's ItemPredicate: which items, with which components, a stack must be.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Minecraft's item predicate also bounds the stack count; this one tests only the item and its
 * components.
 */
public record ItemPredicate(Optional<HolderSet<Item>> items, DataComponentMatchers components) implements Predicate<ItemStack> {
    public static final Codec<ItemPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryCodecs.homogeneousList(Registries.ITEM).optionalFieldOf("items").forGetter(ItemPredicate::items),
            DataComponentMatchers.CODEC.optionalFieldOf("predicates", DataComponentMatchers.ANY).forGetter(ItemPredicate::components)
    ).apply(i, ItemPredicate::new));

    @Override
    public boolean test(ItemStack stack) {
        return items.map(set -> set.contains(stack.typeHolder())).orElse(true) && components.test(stack);
    }

    public static class Builder {
        private Optional<HolderSet<Item>> items = Optional.empty();
        private DataComponentMatchers components = DataComponentMatchers.ANY;

        public static Builder item() {
            return new Builder();
        }

        public Builder of(HolderGetter<Item> lookup, ItemLike... items) {
            this.items = Optional.of(HolderSet.direct(Arrays.stream(items).map(item -> lookup.getOrThrow(item.asItem().builtInRegistryHolder().key())).toList()));
            return this;
        }

        public Builder withComponents(DataComponentMatchers components) {
            this.components = components;
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(items, components);
        }
    }
}
