// Stand-in for Minecraft's RegistryOps: DynamicOps that also carry the game's registries, so codecs can resolve entries and tags.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider lookup;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookup) {
        this.delegate = delegate;
        this.lookup = lookup;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookup) {
        return new RegistryOps<>(delegate, lookup);
    }

    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> key) {
        return lookup.<E>lookup(key).map(registry -> registry);
    }

    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    public T createBoolean(boolean value) {
        return delegate.createBoolean(value);
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public T createList(List<T> values) {
        return delegate.createList(values);
    }

    public T createMap(Map<String, T> entries) {
        return delegate.createMap(entries);
    }

    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    public DataResult<Boolean> getBooleanValue(T input) {
        return delegate.getBooleanValue(input);
    }

    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    public DataResult<List<T>> getList(T input) {
        return delegate.getList(input);
    }

    public DataResult<Map<String, T>> getMap(T input) {
        return delegate.getMap(input);
    }
}
