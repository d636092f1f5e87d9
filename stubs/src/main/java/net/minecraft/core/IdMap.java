// Stand-in for Minecraft's IdMap: values by numeric id; byId gives null for an unknown id.
package net.minecraft.core;

public interface IdMap<T> {
    int getId(T value);

    T byId(int id);
}
