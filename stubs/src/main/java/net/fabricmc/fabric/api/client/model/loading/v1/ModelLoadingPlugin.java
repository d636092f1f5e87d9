// Replacement for Fabric API's ModelLoadingPlugin: what a plugin may add while the models load.
package net.fabricmc.fabric.api.client.model.loading.v1;

public interface ModelLoadingPlugin {
    interface Context {
        <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model);
    }
}
