// Stand-in for Minecraft's DataComponentHolder: something that holds a component map and reads from it.
package net.minecraft.core.component;

public interface DataComponentHolder extends DataComponentGetter {
    DataComponentMap getComponents();

    @Override
    default <T> T get(DataComponentType<? extends T> type) {
        return getComponents().get(type);
    }
}
