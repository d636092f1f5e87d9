// Stand-in for Minecraft's DataComponentMap: component values by type (an item's defaults, say).
package net.minecraft.core.component;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public interface DataComponentMap extends DataComponentGetter {
    DataComponentMap EMPTY = new Builder().build();

    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    static Builder builder() {
        return new Builder();
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new IdentityHashMap<>();

        @SuppressWarnings("unchecked")
        public Builder addAll(DataComponentMap components) {
            components.keySet().forEach(type -> set((DataComponentType<Object>) type, components.get(type)));
            return this;
        }

        /** A null value removes the type. */
        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) map.remove(type);
            else map.put(type, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public DataComponentMap build() {
            Map<DataComponentType<?>, Object> copy = new IdentityHashMap<>(map);
            return new DataComponentMap() {
                public <T> T get(DataComponentType<? extends T> type) {
                    return (T) copy.get(type);
                }

                public Set<DataComponentType<?>> keySet() {
                    return copy.keySet();
                }
            };
        }
    }
}
