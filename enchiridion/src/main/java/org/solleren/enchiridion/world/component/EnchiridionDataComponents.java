/*
 * Holds the shared deferred registry for data component types. Each component holder class calls
 * register() here, and registerContents() loads those classes and then flushes the queued entries.
 */
package org.solleren.enchiridion.world.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionDataComponents {
    public static final EnchiridionDeferredRegistry<DataComponentType<?>> DEFERRED = EnchiridionDeferredRegistry.create(BuiltInRegistries.DATA_COMPONENT_TYPE);

    public static void registerContents() {
        // The three init calls must come before DEFERRED.registerContents(). Loading each holder
        // class is what queues its static fields; a class not loaded here would have none of its
        // components queued when the registry is flushed.
        EnchiridionBlockEntityDataComponents.init();
        EnchiridionEntityDataComponents.init();
        EnchiridionItemStackDataComponents.init();
        DEFERRED.registerContents();
    }

    protected static <T> EnchiridionDeferredValue<DataComponentType<?>, DataComponentType<T>> register(String path, Consumer<DataComponentType.Builder<T>> consumer) {
        // The builder is created and configured inside the supplier, so the component type is only
        // built when that supplier is invoked, not when register() returns.
        return DEFERRED.register(path, () -> {
            var builder = DataComponentType.<T>builder();
            consumer.accept(builder);
            return builder.build();
        });
    }
}
