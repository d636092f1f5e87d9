// Replacement for Fabric API's PreparableModelLoadingPlugin: plugins run on each model load with the data their loader prepared.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public interface PreparableModelLoadingPlugin<T> {
    List<PreparableModelLoadingPlugin.Registered<?>> PLUGINS = new ArrayList<>();

    void initialize(T data, ModelLoadingPlugin.Context context);

    static <T> void register(DataLoader<T> loader, PreparableModelLoadingPlugin<T> plugin) {
        PLUGINS.add(new Registered<>(loader, plugin));
    }

    interface DataLoader<T> {
        CompletableFuture<T> load(PreparableReloadListener.SharedState state, Executor executor);
    }

    record Registered<T>(DataLoader<T> loader, PreparableModelLoadingPlugin<T> plugin) {
        public void run(PreparableReloadListener.SharedState state, ModelLoadingPlugin.Context context) {
            // The loader runs and is joined on the calling thread, where Fabric runs it on a
            // background executor.
            plugin.initialize(loader.load(state, Runnable::run).join(), context);
        }
    }
}
