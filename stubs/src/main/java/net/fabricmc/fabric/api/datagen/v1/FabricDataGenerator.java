// Replacement for Fabric API's FabricDataGenerator: one pack of providers, run over the registries the entrypoint built.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

public final class FabricDataGenerator {
    private final Pack pack;

    public FabricDataGenerator(FabricDataOutput output, HolderLookup.Provider registries) {
        this.pack = new Pack(output, CompletableFuture.completedFuture(registries));
    }

    public Pack createPack() {
        // Every call returns the same pack, where Fabric makes a new one per call, so run covers
        // every provider added through any call.
        return pack;
    }

    public void run() {
        pack.providers.forEach(DataProvider::run);
    }

    public static final class Pack {
        private final FabricDataOutput output;
        private final CompletableFuture<HolderLookup.Provider> registries;
        private final List<DataProvider> providers = new ArrayList<>();

        Pack(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            this.output = output;
            this.registries = registries;
        }

        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        public interface RegistryDependentFactory<T extends DataProvider> {
            T create(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture);
        }
    }
}
