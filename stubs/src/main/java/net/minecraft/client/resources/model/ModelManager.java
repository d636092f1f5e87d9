// Stand-in for Minecraft's ModelManager: on reload, loads the item models (assets/*/items/) and bakes the extra models that model loading plugins add; unknown ids get the missing models.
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
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/**
 * Reload does all its work at once on the calling thread and returns an already finished future,
 * ignoring both executors and the barrier, which Minecraft's reload listeners wait on before
 * applying.
 */
public class ModelManager implements PreparableReloadListener {
    private final BlockStateModel missingModel = new BlockStateModel(Identifier.withDefaultNamespace("missing"));
    private final Map<ExtraModelKey<?>, Object> extraModels = new HashMap<>();
    private final ModelBakery.MissingModels missingModels = new ModelBakery.MissingModels(new ItemModel(Identifier.withDefaultNamespace("missing")));
    private final Map<Identifier, ItemModel> itemModels = new HashMap<>();

    @Override
    public CompletableFuture<Void> reload(SharedState sharedState, Executor executor, PreparationBarrier barrier, Executor applyExecutor) {
        extraModels.clear();
        FileToIdConverter items = FileToIdConverter.json("items");
        items.listMatchingResources(sharedState.resourceManager()).keySet().forEach(file -> itemModels.put(items.fileToId(file), new ItemModel(items.fileToId(file))));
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

    public ItemModel getItemModel(Identifier id) {
        return itemModels.getOrDefault(id, missingModels.item());
    }

    public BlockStateModelSet getBlockStateModelSet() {
        return new BlockStateModelSet(missingModel);
    }

    public record BlockStateModelSet(BlockStateModel missingModel) {
    }
}
