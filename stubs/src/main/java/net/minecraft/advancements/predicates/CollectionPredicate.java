// Stand-in for Minecraft's CollectionPredicate: what a collection must contain and how large it must be; counts are carried but not read here.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

public record CollectionPredicate<T, P extends Predicate<T>>(Optional<CollectionContentsPredicate<T, P>> contains, Optional<?> counts, Optional<MinMaxBounds.Ints> size) implements Predicate<Iterable<T>> {
    public static <T, P extends Predicate<T>> Codec<CollectionPredicate<T, P>> codec(Codec<P> elementCodec) {
        // No count field is read and counts stay empty, unchecked by test; Minecraft's codec reads
        // a count field and test checks it.
        return RecordCodecBuilder.create(i -> i.group(
                CollectionContentsPredicate.<T, P>codec(elementCodec).optionalFieldOf("contains").forGetter(CollectionPredicate::contains),
                MinMaxBounds.Ints.CODEC.optionalFieldOf("size").forGetter(CollectionPredicate::size)
        ).apply(i, (contains, size) -> new CollectionPredicate<>(contains, Optional.empty(), size)));
    }

    @Override
    public boolean test(Iterable<T> elements) {
        return contains.map(predicate -> predicate.test(elements)).orElse(true)
                && size.map(bounds -> bounds.matches((int) StreamSupport.stream(elements.spliterator(), false).count())).orElse(true);
    }
}
