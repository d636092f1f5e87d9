// Replacement for DataFixerUpper's MapCodec: reads and writes some fields of one object (map form), for records and dispatch.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Adds this codec's fields to {@code out} and returns it. */
    public abstract <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out);

    /** Reads nothing, always yields the value, writes nothing. */
    public static <A> MapCodec<A> unit(A value) {
        return unit((Supplier<A>) () -> value);
    }

    /** Reads nothing, yields a value from the supplier each time, writes nothing. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(value.get());
            }

            public <T> DataResult<Map<String, T>> encode(A ignored, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }
        };
    }

    /** The codec of a whole object holding these fields. */
    public Codec<A> codec() {
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> decode(ops, map));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return encode(value, ops, new LinkedHashMap<>()).map(ops::createMap);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).map(to);
            }

            public <T> DataResult<Map<String, T>> encode(S value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encode(from.apply(value), ops, out);
            }
        };
    }

    /** One field of a record: this codec plus how to get its value from the record. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * Decodes {@code initial} and this codec from the same object and joins them with the combiner;
     * encodes this codec, then the value/codec pair the splitter gives for the encoded value.
     */
    public <E> MapCodec<A> dependent(MapCodec<E> initial, Function<A, Pair<E, MapCodec<E>>> splitter, BiFunction<E, A, A> combiner) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return initial.decode(ops, input).flatMap(e -> self.decode(ops, input).map(a -> combiner.apply(e, a)));
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                Pair<E, MapCodec<E>> extra = splitter.apply(value);
                return self.encode(value, ops, out).flatMap(m -> extra.getSecond().encode(extra.getFirst(), ops, m));
            }
        };
    }
}
