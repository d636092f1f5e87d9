// Replacement for Fabric API's DynamicRegistries: a mod's data-pack registry, loaded from data/ with the game's own (one JVM plays client and server, so synced ones reach the client as they are).
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

public final class DynamicRegistries {
    private DynamicRegistries() {}

    public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
        RegistryDataLoader.WORLDGEN_REGISTRIES.add(new RegistryDataLoader.RegistryData<>(key, codec));
    }
}
