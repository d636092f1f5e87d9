// Stand-in for Fabric Loader's FabricLoader: loaded mods are those whose fabric.mod.json is on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import host.ModJson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> modIds = new HashSet<>();

    private FabricLoader() {
        for (JsonObject mod : ModJson.all()) {
            if (mod.has("id")) modIds.add(mod.get("id").getAsString());
            if (mod.has("provides")) for (JsonElement id : mod.getAsJsonArray("provides")) modIds.add(id.getAsString());
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Only fabric.mod.json ids count; Fabric also knows built-in ones like minecraft.
     */
    public boolean isModLoaded(String id) { return modIds.contains(id); }

    /** {@code config/} under the working directory, created if missing. */
    public Path getConfigDir() {
        Path dir = Path.of("config").toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
