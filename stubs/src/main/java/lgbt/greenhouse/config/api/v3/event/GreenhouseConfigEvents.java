// Replacement for Greenhouse Config's GreenhouseConfigEvents: tells listeners, with their config holder, when a world's registries are ready (populated) and gone (depopulated).
package lgbt.greenhouse.config.api.v3.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import lgbt.greenhouse.config.api.v3.GreenhouseConfigHolder;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

/**
 * Phases only order listeners of different phases; the mod listens in one phase per event, so
 * listeners run in the order they were added.
 */
public final class GreenhouseConfigEvents {
    private static final List<Consumer<HolderLookup.Provider>> POPULATED = new ArrayList<>();
    private static final List<Runnable> DEPOPULATED = new ArrayList<>();

    private GreenhouseConfigEvents() {
    }

    public static <T> void onRegistryPopulated(Identifier phase, GreenhouseConfigHolder<T> holder, BiConsumer<GreenhouseConfigHolder<T>, HolderLookup.Provider> listener) {
        POPULATED.add(registries -> listener.accept(holder, registries));
    }

    public static <T> void onRegistryDepopulated(Identifier phase, GreenhouseConfigHolder<T> holder, Consumer<GreenhouseConfigHolder<T>> listener) {
        DEPOPULATED.add(() -> listener.accept(holder));
    }

    /** Fired by the host once a world's registries are built. */
    public static void populate(HolderLookup.Provider registries) {
        POPULATED.forEach(listener -> listener.accept(registries));
    }

    /** Fired by the host when the world's registries are dropped. */
    public static void depopulate() {
        DEPOPULATED.forEach(Runnable::run);
    }
}
