// Stand-in for Minecraft's SimplePreparableReloadListener: prepare reads the resources, apply installs the result.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public CompletableFuture<Void> reload(SharedState sharedState, Executor executor, PreparationBarrier barrier, Executor applyExecutor) {
        ResourceManager manager = sharedState.resourceManager();
        // Both steps get ProfilerFiller.EMPTY, so nothing is profiled; Minecraft passes the active
        // profiler.
        return CompletableFuture.supplyAsync(() -> prepare(manager, ProfilerFiller.EMPTY), executor)
                .thenCompose(barrier::wait)
                .thenAcceptAsync(prepared -> apply(prepared, manager, ProfilerFiller.EMPTY), applyExecutor);
    }

    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);
}
