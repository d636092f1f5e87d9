// Stand-in for Minecraft's DataComponentGetter: reads component values by type.
package net.minecraft.core.component;

public interface DataComponentGetter {
    /** Null when there is no value of that type. */
    <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }
}
