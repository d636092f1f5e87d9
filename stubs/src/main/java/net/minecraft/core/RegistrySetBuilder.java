// Stand-in for Minecraft's RegistrySetBuilder: registries filled by bootstrap methods, over a game's other registries.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** The base's registries, with each bootstrapped one in place of the base's registry of its key. */
    public RegistryAccess.Frozen build(RegistryAccess base) {
        List<Registry<?>> all = new ArrayList<>(base.registries().toList());
        for (Entry<?> entry : entries) {
            all.removeIf(registry -> registry.key().equals(entry.key()));
            all.add(entry.run(base));
        }
        return new RegistryAccess.ImmutableRegistryAccess(all);
    }

    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        MappedRegistry<T> run(HolderLookup.Provider lookups) {
            MappedRegistry<T> registry = new MappedRegistry<>(key);
            bootstrap.run(new BootstrapContext<>() {
                public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                    return registry.register(key, value);
                }

                // Lookups reach only the base registries, unlike the game, where a bootstrap can
                // also look up other registries added to the same builder.
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                    return lookups.lookupOrThrow(key);
                }
            });
            return registry;
        }
    }
}
