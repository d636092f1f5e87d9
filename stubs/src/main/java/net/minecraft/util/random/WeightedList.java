// Stand-in for Minecraft's WeightedList: a list of weighted values.
package net.minecraft.util.random;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;

public final class WeightedList<E> {
    private final List<Weighted<E>> items;

    private WeightedList(List<Weighted<E>> items) {
        this.items = List.copyOf(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static class Builder<E> {
        private final List<Weighted<E>> items = new ArrayList<>();

        public Builder<E> add(E value, int weight) {
            // Takes any weight here; Minecraft's Weighted rejects a negative one.
            items.add(new Weighted<>(value, weight));
            return this;
        }

        public WeightedList<E> build() {
            return new WeightedList<>(items);
        }
    }

    /** A value drawn by weight; none from an empty list. */
    public Optional<E> getRandom(RandomSource random) {
        // Only an empty list gives none here; Minecraft's also gives none when the weights sum to
        // zero.
        int pick = items.isEmpty() ? 0 : random.nextInt(items.stream().mapToInt(Weighted::weight).sum());
        for (Weighted<E> item : items) if ((pick -= item.weight()) < 0) return Optional.of(item.value());
        return Optional.empty();
    }

    public List<Weighted<E>> unwrap() {
        return items;
    }

    public static <B extends ByteBuf, E> StreamCodec<B, WeightedList<E>> streamCodec(StreamCodec<B, E> elementCodec) {
        return StreamCodec.of((buf, list) -> {
            ByteBufCodecs.VAR_INT.encode(buf, list.items.size());
            for (Weighted<E> item : list.items) {
                elementCodec.encode(buf, item.value());
                ByteBufCodecs.VAR_INT.encode(buf, item.weight());
            }
        }, buf -> {
            int size = ByteBufCodecs.VAR_INT.decode(buf);
            List<Weighted<E>> items = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                E value = elementCodec.decode(buf);
                items.add(new Weighted<>(value, ByteBufCodecs.VAR_INT.decode(buf)));
            }
            return new WeightedList<>(items);
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeightedList<?> other && other.items.equals(items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "WeightedList" + items;
    }
}
