// Replacement for DataFixerUpper's RecordCodecBuilder: builds a record's MapCodec from 1 to 9 fields, each a MapCodec with a getter.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    /** Handed to the builder function; {@code group} collects the fields. */
    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Groups here cover one to six, eight and nine fields, with no seven-field form, while
         * DataFixerUpper's Instance.group accepts every count from one to sixteen.
         */
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(List.of(a));
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }

        public <A, B, C, D, E, G> P6<O, A, B, C, D, E, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
            return new P6<>(List.of(a, b, c, d, e, g));
        }

        public <A, B, C, D, E, G, H, I> P8<O, A, B, C, D, E, G, H, I> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i) {
            return new P8<>(List.of(a, b, c, d, e, g, h, i));
        }

        public <A, B, C, D, E, G, H, I, J> P9<O, A, B, C, D, E, G, H, I, J> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j) {
            return new P9<>(List.of(a, b, c, d, e, g, h, i, j));
        }
    }

    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    public interface F6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }

    public interface F8<A, B, C, D, E, G, H, I, R> { R apply(A a, B b, C c, D d, E e, G g, H h, I i); }

    public interface F9<A, B, C, D, E, G, H, I, J, R> { R apply(A a, B b, C c, D d, E e, G g, H h, I i, J j); }

    public static final class P1<O, A> extends Product<O> {
        private P1(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        /**
         * The instance argument is ignored; the field list captured by group alone builds the
         * codec.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> f) { return build(v -> f.apply(c(v[0]))); }
    }

    public static final class P2<O, A, B> extends Product<O> {
        private P2(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]))); }
    }

    public static final class P3<O, A, B, C> extends Product<O> {
        private P3(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F3<A, B, C, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]), c(v[2]))); }
    }

    public static final class P4<O, A, B, C, D> extends Product<O> {
        private P4(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F4<A, B, C, D, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]))); }
    }

    public static final class P5<O, A, B, C, D, E> extends Product<O> {
        private P5(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F5<A, B, C, D, E, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]), c(v[4]))); }
    }

    public static final class P6<O, A, B, C, D, E, G> extends Product<O> {
        private P6(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F6<A, B, C, D, E, G, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]), c(v[4]), c(v[5]))); }
    }

    public static final class P8<O, A, B, C, D, E, G, H, I> extends Product<O> {
        private P8(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F8<A, B, C, D, E, G, H, I, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]), c(v[4]), c(v[5]), c(v[6]), c(v[7]))); }
    }

    public static final class P9<O, A, B, C, D, E, G, H, I, J> extends Product<O> {
        private P9(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F9<A, B, C, D, E, G, H, I, J, O> f) { return build(v -> f.apply(c(v[0]), c(v[1]), c(v[2]), c(v[3]), c(v[4]), c(v[5]), c(v[6]), c(v[7]), c(v[8]))); }
    }

    @SuppressWarnings("unchecked")
    private static <X> X c(Object value) {
        return (X) value;
    }

    private static <O, F, T> DataResult<Map<String, T>> encodeField(RecordCodecBuilder<O, F> field, O value, DynamicOps<T> ops, Map<String, T> out) {
        return field.codec.encode(field.getter.apply(value), ops, out);
    }

    /** Decodes every field (reporting all failures together), then calls the constructor; encodes each field from its getter. */
    private abstract static class Product<O> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        Product(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        RecordCodecBuilder<O, O> build(Function<Object[], O> constructor) {
            MapCodec<O> codec = new MapCodec<>() {
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    Object[] values = new Object[fields.size()];
                    List<String> errors = new ArrayList<>();
                    for (int i = 0; i < values.length; i++) {
                        DataResult<?> r = fields.get(i).codec.decode(ops, input);
                        if (r.isSuccess()) values[i] = r.getOrThrow();
                        else errors.add(r.errorMessage().orElseThrow());
                    }
                    // A failed field gives an error with no partial record, while DataFixerUpper
                    // can still build one from fields that carry partial results.
                    return errors.isEmpty() ? DataResult.success(constructor.apply(values)) : DataResult.error(() -> String.join("; ", errors));
                }

                public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                    DataResult<Map<String, T>> result = DataResult.success(out);
                    // Encoding stops at the first field that fails, whereas DataFixerUpper's
                    // record codec writes each field through a RecordBuilder and gathers all their
                    // errors.
                    for (RecordCodecBuilder<O, ?> field : fields) result = result.flatMap(m -> encodeField(field, value, ops, m));
                    return result;
                }
            };
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }
}
