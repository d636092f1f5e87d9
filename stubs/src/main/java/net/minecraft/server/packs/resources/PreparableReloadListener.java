// Stand-in for Minecraft's PreparableReloadListener: reloads from the resource manager, preparing, then applying after the barrier; listeners share state by key within one reload.
package net.minecraft.server.packs.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(SharedState sharedState, Executor executor, PreparationBarrier barrier, Executor applyExecutor);

    default void prepareSharedState(SharedState sharedState) {
    }

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }

    class SharedState {
        private final ResourceManager resourceManager;
        private final Map<StateKey<?>, Object> values = new HashMap<>();

        public SharedState(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager resourceManager() {
            return resourceManager;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(StateKey<T> key) {
            return (T) values.get(key);
        }

        public <T> void set(StateKey<T> key, T value) {
            values.put(key, value);
        }
    }

    /** A key for what one listener prepares for others in the same reload. */
    final class StateKey<T> {
    }
}
