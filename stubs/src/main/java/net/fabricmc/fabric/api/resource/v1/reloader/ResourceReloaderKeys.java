// Replacement for Fabric API's ResourceReloaderKeys: the ids of the game's own reload listeners.
package net.fabricmc.fabric.api.resource.v1.reloader;

import net.minecraft.resources.Identifier;

public final class ResourceReloaderKeys {
    public static final class Client {
        public static final Identifier MODELS = Identifier.withDefaultNamespace("models");
    }
}
