// Stand-in for Minecraft's ContainerPredicate: a test on the items in a container component.
package net.minecraft.core.component.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.advancements.predicates.CollectionPredicate;
import net.minecraft.advancements.predicates.ItemPredicate;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public record ContainerPredicate(Optional<CollectionPredicate<ItemStack, ItemPredicate>> items) implements DataComponentPredicate {
    public static final Codec<ContainerPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            CollectionPredicate.<ItemStack, ItemPredicate>codec(ItemPredicate.CODEC).optionalFieldOf("items").forGetter(ContainerPredicate::items)
    ).apply(i, ContainerPredicate::new));

    @Override
    public boolean matches(DataComponentGetter getter) {
        ItemContainerContents contents = getter.get(DataComponents.CONTAINER);
        return contents != null && items.map(predicate -> predicate.test(contents.nonEmptyItems())).orElse(true);
    }
}
