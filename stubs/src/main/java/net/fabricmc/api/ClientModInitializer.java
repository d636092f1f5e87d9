// Stand-in for Fabric Loader's ClientModInitializer: a mod's "client" entrypoint, called by host.Launcher after the "main" ones.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
