// Replacement for Greenhouse Config's LateHolder: a holder decoded by id before its registry exists, bound to the registry's entry by populate and released by depopulate.
package lgbt.greenhouse.config.api.v3.registry;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class LateHolder<T> implements Holder<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceKey<T> key;
    private Holder<T> bound;

    private LateHolder(ResourceKey<? extends Registry<T>> registry, ResourceKey<T> key) {
        this.registry = registry;
        this.key = key;
    }

    public static <T> Codec<Holder<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return ResourceKey.codec(registry).xmap(key -> new LateHolder<>(registry, key), holder -> holder.unwrapKey().orElseThrow());
    }

    /** Binds a late holder to its registry's entry; it stays unbound if the registry lacks the id. */
    public static void populate(Holder<?> holder, HolderLookup.Provider registries) {
        if (holder instanceof LateHolder<?> late) {
            late.bind(registries);
        }
    }

    public static void depopulate(Holder<?> holder) {
        if (holder instanceof LateHolder<?> late) {
            late.bound = null;
        }
    }

    private void bind(HolderLookup.Provider registries) {
        bound = registries.lookup(registry).flatMap(lookup -> lookup.get(key)).orElse(null);
    }

    @Override
    public T value() {
        if (bound == null) throw new IllegalStateException("Unpopulated late holder " + key);
        return bound.value();
    }

    /** By key: an unbound late holder matches nothing. */
    @Override
    public boolean is(Holder<T> other) {
        return other.is(key);
    }

    @Override
    public boolean isBound() {
        return bound != null && bound.isBound();
    }

    @Override
    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public Stream<TagKey<T>> tags() {
        return bound == null ? Stream.empty() : bound.tags();
    }
}
