// Stand-in for Minecraft's PatchedDataComponentMap: an item's default components with the stack's own changes on top.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this.prototype = prototype;
    }

    public void applyPatch(DataComponentPatch changes) {
        patch.putAll(changes.map);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> patched = patch.get(type);
        return patched != null ? (T) patched.orElse(null) : prototype.get(type);
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        return Stream.concat(prototype.keySet().stream(), patch.keySet().stream()).filter(this::has).collect(Collectors.toSet());
    }

    /** Returns the previous value; a null value removes the type. */
    public <T> T set(DataComponentType<T> type, T value) {
        if (value == null) return remove(type);
        T previous = get(type);
        // The game drops a value equal to the prototype's from the patch, here and in applyPatch,
        // and applyPatch drops a removal of a type the prototype lacks; this stub keeps both, so
        // asPatch can hold them.
        patch.put(type, Optional.of(value));
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (prototype.has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return previous;
    }

    public DataComponentPatch asPatch() {
        return new DataComponentPatch(new LinkedHashMap<>(patch));
    }
}
