// Stand-in for Minecraft's CollectionContentsPredicate: each of its predicates must match some element of a collection.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

public record CollectionContentsPredicate<T, P extends Predicate<T>>(List<P> unpack) implements Predicate<Iterable<T>> {
    public static <T, P extends Predicate<T>> Codec<CollectionContentsPredicate<T, P>> codec(Codec<P> elementCodec) {
        return elementCodec.listOf().xmap(CollectionContentsPredicate::new, CollectionContentsPredicate::unpack);
    }

    @SafeVarargs
    public static <T, P extends Predicate<T>> CollectionContentsPredicate<T, P> of(P... predicates) {
        return new CollectionContentsPredicate<>(List.of(predicates));
    }

    @Override
    public boolean test(Iterable<T> elements) {
        return unpack.stream().allMatch(predicate -> StreamSupport.stream(elements.spliterator(), false).anyMatch(predicate));
    }
}
