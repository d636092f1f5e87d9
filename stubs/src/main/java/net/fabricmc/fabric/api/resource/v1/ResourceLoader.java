// Replacement for Fabric API's ResourceLoader: reload listeners by id and pack type, run after one another in their ordering when the resources reload.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new EnumMap<>(PackType.class);
    public final Map<Identifier, PreparableReloadListener> listeners = new LinkedHashMap<>();
    private final List<Identifier[]> orderings = new ArrayList<>();

    public static ResourceLoader get(PackType type) {
        return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
    }

    public void registerReloadListener(Identifier id, PreparableReloadListener listener) {
        listeners.put(id, listener);
    }

    public void addListenerOrdering(Identifier first, Identifier second) {
        orderings.add(new Identifier[] {first, second});
    }

    /** Runs the game's listeners and the registered ones, each after those ordered before it. */
    public void reload(ResourceManager manager, Map<Identifier, PreparableReloadListener> gameListeners) {
        Map<Identifier, PreparableReloadListener> all = new LinkedHashMap<>(gameListeners);
        all.putAll(listeners);
        List<Identifier> left = new ArrayList<>(all.keySet());
        PreparableReloadListener.SharedState state = new PreparableReloadListener.SharedState(manager);
        List<PreparableReloadListener> sorted = new ArrayList<>();
        while (!left.isEmpty()) {
            Identifier next = left.stream().filter(id -> orderings.stream().noneMatch(o -> o[1].equals(id) && left.contains(o[0]))).findFirst().orElse(left.getFirst());
            left.remove(next);
            sorted.add(all.get(next));
        }
        sorted.forEach(listener -> listener.prepareSharedState(state));
        // Each listener runs to completion on the calling thread before the next one starts, and
        // the barrier passes at once, where the game runs all listeners' preparation in parallel
        // and waits at the barrier before any of them applies.
        sorted.forEach(listener -> listener.reload(state, Runnable::run, CompletableFuture::completedFuture, Runnable::run).join());
    }
}
