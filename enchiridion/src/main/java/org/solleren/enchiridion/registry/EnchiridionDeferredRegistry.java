/*
 * Holds one target registry and a queue of deferred values for it. Both register overloads only
 * queue an entry and hand it back; nothing is built or registered until registerContents() walks
 * the queue in the order entries were added.
 */
package org.solleren.enchiridion.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

import org.solleren.enchiridion.Enchiridion;

/**
 * Queues entries for a registry under the mod's id and registers them all when the platform's
 * registration time comes, through registerContents().
 */
public class EnchiridionDeferredRegistry<R> {
    private final Registry<R> registry;
    private final List<EnchiridionDeferredValue<R, ?>> values = new ArrayList<>();

    private EnchiridionDeferredRegistry(Registry<R> registry) {
        this.registry = registry;
    }

    public static <R> EnchiridionDeferredRegistry<R> create(Registry<R> registry) {
        return new EnchiridionDeferredRegistry<>(registry);
    }

    public <T extends R> EnchiridionDeferredValue<R, T> register(String name, Supplier<T> supplier) {
        // For a name such as "whirlpool", the key pairs this registry's own key with the mod's id
        // for that name, then joins the key overload below.
        return register(ResourceKey.create(registry.key(), Enchiridion.id(name)), supplier);
    }

    public <T extends R> EnchiridionDeferredValue<R, T> register(ResourceKey<R> key, Supplier<T> supplier) {
        EnchiridionDeferredValue<R, T> value = new EnchiridionDeferredValue<>(registry, key, supplier);
        values.add(value);
        return value;
    }

    public void registerContents() {
        // Each value builds its object through get() if it has not been built yet, so a value
        // already read earlier is registered as that same instance.
        values.forEach(EnchiridionDeferredValue::register);
    }
}
