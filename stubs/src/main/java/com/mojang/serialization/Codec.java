// Replacement for DataFixerUpper's Codec: decodes (parse) and encodes (encodeStart) values through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Implementations supply parse and encodeStart directly. In DataFixerUpper, Codec rests on decode
 * and encode, and parse and encodeStart are derived from them.
 */
public interface Codec<A> {
    Codec<String> STRING = primitive(String.class);
    Codec<Boolean> BOOL = primitive(Boolean.class);
    Codec<Integer> INT = primitive(Integer.class);
    Codec<Float> FLOAT = primitive(Float.class);
    Codec<Double> DOUBLE = primitive(Double.class);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    default MapCodec<A> fieldOf(String name) {
        return field(this, name, true).xmap(Optional::get, Optional::of);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return field(this, name, false);
    }

    /** A missing field decodes to the default; a value equal to the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return field(this, name, false).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** Decoded lists are unmodifiable. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    List<A> out = new ArrayList<>(items.size());
                    for (int i = 0; i < items.size(); i++) {
                        DataResult<A> r = self.parse(ops, items.get(i));
                        // Stops at the first bad element with no partial result. DataFixerUpper's
                        // list codec goes on through the rest and keeps a partial list alongside
                        // the errors.
                        if (!r.isSuccess()) return r.<List<A>>map(x -> null).mapError(prefix("[" + i + "]"));
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Collections.unmodifiableList(out));
                });
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>(value.size());
                for (int i = 0; i < value.size(); i++) {
                    DataResult<T> r = self.encodeStart(ops, value.get(i));
                    if (!r.isSuccess()) return r.mapError(prefix("[" + i + "]"));
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(to);
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return from.apply(value).flatMap(a -> self.encodeStart(ops, a));
            }
        };
    }

    /** The check runs both after decoding and before encoding. */
    default Codec<A> validate(Function<? super A, ? extends DataResult<A>> check) {
        return flatXmap(check, check);
    }

    /** Decodes with this codec, else with the alternative; always encodes with this codec. */
    default Codec<A> withAlternative(Codec<? extends A> alternative) {
        return withAlternative(this, alternative, a -> a);
    }

    /**
     * Reads an object whose "type" field (or the given key) is decoded by this codec; the MapCodec chosen for that key
     * reads the other fields of the same object.
     */
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                T key = input.get(typeKey);
                if (key == null) return DataResult.error(() -> "Missing field '" + typeKey + "'");
                return self.parse(ops, key).mapError(prefix(typeKey))
                        .flatMap(k -> codec.apply(k).decode(ops, input).<E>map(e -> e));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<String, T>> encode(E value, DynamicOps<T> ops, Map<String, T> out) {
                A key = type.apply(value);
                return self.encodeStart(ops, key).mapError(prefix(typeKey)).flatMap(k -> {
                    out.put(typeKey, k);
                    return ((MapCodec<E>) codec.apply(key)).encode(value, ops, out);
                });
            }
        }.codec();
    }

    /** Decodes with the first codec, else the second; encodes with the side the Either holds. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            public <T> DataResult<Either<F, S>> parse(DynamicOps<T> ops, T input) {
                return firstOf(first.parse(ops, input).map(Either::left), () -> second.parse(ops, input).map(Either::right));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Either<F, S> value) {
                return value.map(f -> first.encodeStart(ops, f), s -> second.encodeStart(ops, s));
            }
        };
    }

    /** Decodes with the primary codec, else with the alternative plus converter; always encodes with the primary. */
    static <A, B> Codec<A> withAlternative(Codec<A> primary, Codec<B> alternative, Function<? super B, ? extends A> converter) {
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return firstOf(primary.parse(ops, input), () -> alternative.parse(ops, input).map(converter));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return primary.encodeStart(ops, value);
            }
        };
    }

    /** A JSON object (or other map form) with any keys; decoded maps keep their order and are unmodifiable. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return dispatchedMap(keyCodec, key -> valueCodec);
    }

    /** Like unboundedMap, each value read and written with the codec its key names. */
    @SuppressWarnings("unchecked")
    static <K, V> Codec<Map<K, V>> dispatchedMap(Codec<K> keyCodec, Function<K, ? extends Codec<? extends V>> valueCodecs) {
        return new Codec<>() {
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> e : entries.entrySet()) {
                        DataResult<K> k = keyCodec.parse(ops, ops.createString(e.getKey()));
                        DataResult<V> v = k.isSuccess() ? ((Codec<V>) valueCodecs.apply(k.getOrThrow())).parse(ops, e.getValue()) : null;
                        if (v == null || !v.isSuccess()) return (v == null ? k : v).<Map<K, V>>map(x -> null).mapError(prefix("key '" + e.getKey() + "'"));
                        out.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(Collections.unmodifiableMap(out));
                });
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : value.entrySet()) {
                    DataResult<String> k = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> v = k.isSuccess() ? ((Codec<V>) valueCodecs.apply(e.getKey())).encodeStart(ops, e.getValue()) : null;
                    if (v == null || !v.isSuccess()) return (v == null ? k : v).<T>map(x -> null).mapError(prefix("key '" + e.getKey() + "'"));
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    private static <A> MapCodec<Optional<A>> field(Codec<A> codec, String name, boolean required) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return required ? DataResult.error(() -> "Missing field '" + name + "'") : DataResult.success(Optional.empty());
                return codec.parse(ops, value).map(Optional::of).mapError(prefix(name));
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                return value.isEmpty() ? DataResult.success(out) : codec.encodeStart(ops, value.get()).mapError(prefix(name)).map(v -> {
                    out.put(name, v);
                    return out;
                });
            }
        };
    }

    private static <R> DataResult<R> firstOf(DataResult<R> first, Supplier<DataResult<R>> second) {
        if (first.isSuccess()) return first;
        DataResult<R> other = second.get();
        return other.isSuccess() ? other : DataResult.error(() -> "No alternative matched: " + first.errorMessage().orElse("") + "; " + other.errorMessage().orElse(""));
    }

    private static UnaryOperator<String> prefix(String where) {
        return message -> where + ": " + message;
    }

    private static <A> Codec<A> primitive(Class<A> type) {
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                DataResult<?> r = type == String.class ? ops.getStringValue(input)
                        : type == Boolean.class ? ops.getBooleanValue(input)
                        : ops.getNumberValue(input).flatMap(n -> {
                            double d = n.doubleValue();
                            if (type == Float.class) return DataResult.success((Object) n.floatValue());
                            if (type == Double.class) return DataResult.success((Object) d);
                            // INT accepts only whole numbers within int range, so 1.5 fails with
                            // "Not an int". DataFixerUpper's INT takes Number.intValue and would
                            // give 1.
                            return d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE
                                    ? DataResult.success((Object) (int) d) : DataResult.error(() -> "Not an int: " + n);
                        });
                return r.map(type::cast);
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return DataResult.success(value instanceof String s ? ops.createString(s)
                        : value instanceof Boolean b ? ops.createBoolean(b) : ops.createNumeric((Number) value));
            }
        };
    }
}
