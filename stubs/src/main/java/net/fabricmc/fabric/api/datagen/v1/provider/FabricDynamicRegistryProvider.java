// Replacement for Fabric API's FabricDynamicRegistryProvider: writes the data-pack registry entries a mod adds, each with its registry's codec.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.RegistryOps;

public abstract class FabricDynamicRegistryProvider implements DataProvider {
    private final FabricDataOutput output;
    private final CompletableFuture<HolderLookup.Provider> registriesFuture;

    public FabricDynamicRegistryProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    protected abstract void configure(HolderLookup.Provider registries, Entries entries);

    /**
     * This run takes no output cache, blocks on the registries and writes at once, where the
     * game's DataProvider.run takes a CachedOutput and returns a future.
     */
    @Override
    public void run() {
        HolderLookup.Provider registries = registriesFuture.join();
        configure(registries, new Entries(RegistryOps.create(JsonOps.INSTANCE, registries)));
    }

    public final class Entries {
        private final RegistryOps<JsonElement> ops;

        Entries(RegistryOps<JsonElement> ops) {
            this.ops = ops;
        }

        @SuppressWarnings("unchecked")
        public <T> void addAll(HolderLookup.RegistryLookup<T> registry) {
            Codec<T> codec = (Codec<T>) RegistryDataLoader.WORLDGEN_REGISTRIES.stream().filter(data -> data.key().equals(registry.key())).findFirst().orElseThrow().elementCodec();
            registry.listElements().forEach(holder -> output.write(Registries.elementsDirPath(registry.key()), holder.key().identifier(), codec.encodeStart(ops, holder.value()).getOrThrow()));
        }
    }
}
