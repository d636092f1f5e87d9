// Stand-in for Minecraft's Registry: entries by id, key and value, with their holders and tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Default methods build everything from get, getResourceKey, getId and byId: lookups by id or key
 * give null when absent, and both name codecs fail on an unknown id.
 */
public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
    @Override
    ResourceKey<? extends Registry<T>> key();

    Optional<Holder.Reference<T>> get(Identifier id);

    Optional<ResourceKey<T>> getResourceKey(T value);

    int getId(T value);

    T byId(int id);

    int size();

    Set<Identifier> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Holder.Reference<T> register(ResourceKey<T> key, T value);

    default Identifier getKey(T value) {
        return getResourceKey(value).map(ResourceKey::identifier).orElse(null);
    }

    default T getValue(Identifier id) {
        return get(id).map(Holder.Reference::value).orElse(null);
    }

    default T getValue(ResourceKey<T> key) {
        return get(key).map(Holder.Reference::value).orElse(null);
    }

    default Stream<T> stream() {
        return listElements().map(Holder.Reference::value);
    }

    default Holder<T> wrapAsHolder(T value) {
        Optional<ResourceKey<T>> key = getResourceKey(value);
        return key.isPresent() ? getOrThrow(key.get()) : Holder.direct(value);
    }

    /** Entries' holders by their numeric id, as menus send them. */
    default IdMap<Holder<T>> asHolderIdMap() {
        return new IdMap<>() {
            public int getId(Holder<T> holder) {
                return Registry.this.getId(holder.value());
            }

            public Holder<T> byId(int id) {
                T value = Registry.this.byId(id);
                return value == null ? null : wrapAsHolder(value);
            }
        };
    }

    default Codec<T> byNameCodec() {
        return Identifier.CODEC.comapFlatMap(
                id -> get(id).map(holder -> DataResult.success(holder.value()))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                this::getKey);
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return Identifier.CODEC.comapFlatMap(
                id -> get(id).map(holder -> DataResult.<Holder<T>>success(holder))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                holder -> holder.unwrapKey().map(ResourceKey::identifier).orElse(null));
    }

    static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return register(registry, Identifier.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.register(key, value);
    }
}
