package org.solleren.enchiridion.registry;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * An entry queued in an {@link EnchiridionDeferredRegistry}. The value is created once, on the
 * first get() or when the registry's contents are registered, whichever comes first.
 */
public class EnchiridionDeferredValue<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final ResourceKey<R> key;
    private final Supplier<T> supplier;
    /**
     * Cached supplier result. If the supplier returns null, the next get() calls it again.
     */
    private T value;
    private Holder<R> holder;

    EnchiridionDeferredValue(Registry<R> registry, ResourceKey<R> key, Supplier<T> supplier) {
        this.registry = registry;
        this.key = key;
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (value == null) value = supplier.get();
        return value;
    }

    /**
     * The registered holder; only there once the deferred registry has run.
     */
    public Holder<R> holder() {
        // Fails loudly rather than hand out null, so a holder read before registerContents() shows
        // up at once.
        if (holder == null) throw new IllegalStateException("Deferred value " + key + " is not registered yet");
        return holder;
    }

    void register() {
        // Registers the same instance that get() hands out, creating it here if nothing has asked
        // for it yet.
        holder = Registry.registerForHolder(registry, key, get());
    }
}
