// Stand-in for Minecraft's RegistryAccess: the registries of a game, found by their keys.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Stream<Registry<?>> registries();

    @Override
    @SuppressWarnings("unchecked")
    default <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
        return registries().filter(registry -> registry.key().equals(key)).findFirst().map(registry -> (Registry<E>) registry);
    }

    @Override
    default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key));
    }

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
            // A repeated key keeps the last registry here; Minecraft's throws on a repeat.
            registries.forEach(registry -> this.registries.put(registry.key(), registry));
        }

        @Override
        public Stream<Registry<?>> registries() {
            return registries.values().stream();
        }
    }
}
