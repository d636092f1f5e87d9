// Host part: launcher standing in for Fabric Loader's game start; tests call Launcher.boot() to boot the mod the same way.
package host;

import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import java.util.ArrayList;
import java.util.List;

public final class Launcher {
    private static boolean booted;

    private Launcher() {}

    public static void main(String[] args) {
        try {
            boot();
            printModEntries();
            MixinAgent.check();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    /** Boots once per JVM: mod entrypoints, data-pack registries, integrated server, a player joining. */
    public static synchronized void boot() {
        if (booted) return;
        if (!MixinAgent.started()) throw new IllegalStateException("host.MixinAgent did not run: start the JVM with -javaagent:stubs.jar");
        booted = true;
        initializeMods();
        MixinAgent.check();
        buildDataPackRegistries();
        startIntegratedServer();
        joinPlayer();
        MixinAgent.check();
    }

    /** Calls every mod's "main" entrypoints (ModInitializer), then its "client" ones (ClientModInitializer). */
    static void initializeMods() {
        for (ModInitializer init : entrypoints("main", ModInitializer.class)) init.onInitialize();
        for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : ModJson.all()) {
            for (JsonObject entry : ModJson.entries(mod.getAsJsonObject("entrypoints"), key, "value")) {
                String name = entry.get("value").getAsString();
                Class<?> c;
                try {
                    c = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException e) {
                    System.out.println("[host] skipping " + key + " entrypoint " + name + ": not on the class path");
                    continue;
                }
                try {
                    out.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + key + " entrypoint " + name, e);
                }
            }
        }
        return out;
    }

    // ---- Next steps, to be filled in once the Minecraft stand-in's registries exist. ----

    /** TODO: build the data-pack registries and tags from the data/ resources on the class path. */
    static void buildDataPackRegistries() {
    }

    /** TODO: start the integrated server. */
    static void startIntegratedServer() {
    }

    /** TODO: a player joins the integrated server. */
    static void joinPlayer() {
    }

    /** Prints every enchiridion: entry in every built-in registry. */
    static void printModEntries() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            for (Identifier id : registry.keySet()) {
                if (id.getNamespace().equals("enchiridion")) System.out.println(registry.key().identifier() + " " + id);
            }
        }
    }
}
