// Stand-in for Minecraft's DataComponentMap: component values by type (an item's defaults, say).
package net.minecraft.core.component;

import java.util.IdentityHashMap;
import java.util.Map;

public interface DataComponentMap {
    DataComponentMap EMPTY = new Builder().build();

    /** Null when the map has no value of that type. */
    <T> T get(DataComponentType<? extends T> type);

    static Builder builder() {
        return new Builder();
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new IdentityHashMap<>();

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
            };
        }
    }
}
