// Replacement for Fabric API's ExtraModelKey: the key an extra model is loaded and looked up under.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.function.Supplier;

public final class ExtraModelKey<T> {
    private final Supplier<String> name;

    private ExtraModelKey(Supplier<String> name) {
        this.name = name;
    }

    public static <T> ExtraModelKey<T> create(Supplier<String> name) {
        return new ExtraModelKey<>(name);
    }

    @Override
    public String toString() {
        return name.get();
    }
}
