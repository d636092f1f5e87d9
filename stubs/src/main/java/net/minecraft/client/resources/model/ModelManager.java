// Stand-in for Minecraft's ModelManager: on reload, bakes the extra models that model loading plugins add; the block model set has the missing model.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.PreparableModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public class ModelManager implements PreparableReloadListener {
    private final BlockStateModel missingModel = new BlockStateModel(Identifier.withDefaultNamespace("missing"));
    private final Map<ExtraModelKey<?>, Object> extraModels = new HashMap<>();

    @Override
    public CompletableFuture<Void> reload(SharedState sharedState, Executor executor, PreparationBarrier barrier, Executor applyExecutor) {
        extraModels.clear();
        PreparableModelLoadingPlugin.PLUGINS.forEach(plugin -> plugin.run(sharedState, new ModelLoadingPlugin.Context() {
            @Override
            public <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model) {
                extraModels.put(key, model.baker().get());
            }
        }));
        return CompletableFuture.completedFuture(null);
    }

    @SuppressWarnings("unchecked")
    public <T> T getModel(ExtraModelKey<T> key) {
        return (T) extraModels.get(key);
    }

    public BlockStateModelSet getBlockStateModelSet() {
        return new BlockStateModelSet(missingModel);
    }

    public record BlockStateModelSet(BlockStateModel missingModel) {
    }
}
