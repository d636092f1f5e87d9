// Stand-in for Minecraft's MinMaxBounds: an optional lower and upper bound, written as a number or {"min": .., "max": ..}.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

public interface MinMaxBounds<T extends Number & Comparable<T>> {
    Optional<T> min();

    Optional<T> max();

    default boolean isAny() {
        return min().isEmpty() && max().isEmpty();
    }

    default boolean contains(T value) {
        return min().map(min -> min.compareTo(value) <= 0).orElse(true) && max().map(max -> max.compareTo(value) >= 0).orElse(true);
    }

    private static <T extends Number & Comparable<T>, B extends MinMaxBounds<T>> Codec<B> codec(Codec<T> number, java.util.function.BiFunction<Optional<T>, Optional<T>, B> create) {
        Codec<B> range = RecordCodecBuilder.create(inst -> inst.group(
                number.optionalFieldOf("min").forGetter(B::min),
                number.optionalFieldOf("max").forGetter(B::max)
        ).apply(inst, create));
        // A min above max is accepted and matches no value; the game's codec rejects it.
        return Codec.withAlternative(range, number, exact -> create.apply(Optional.of(exact), Optional.of(exact)));
    }

    record Ints(Optional<Integer> min, Optional<Integer> max) implements MinMaxBounds<Integer> {
        public static final Ints ANY = new Ints(Optional.empty(), Optional.empty());
        public static final Codec<Ints> CODEC = MinMaxBounds.codec(Codec.INT, Ints::new);

        public boolean matches(int value) {
            return contains(value);
        }
    }

    record Doubles(Optional<Double> min, Optional<Double> max) implements MinMaxBounds<Double> {
        public static final Codec<Doubles> CODEC = MinMaxBounds.codec(Codec.DOUBLE, Doubles::new);

        public static Doubles atLeast(double min) {
            return new Doubles(Optional.of(min), Optional.empty());
        }

        public boolean matches(double value) {
            return contains(value);
        }
    }
}
