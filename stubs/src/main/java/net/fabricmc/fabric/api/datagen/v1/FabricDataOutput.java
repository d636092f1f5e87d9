// Replacement for Fabric API's FabricDataOutput: the folder data generation writes to, one compact JSON file per entry.
package net.fabricmc.fabric.api.datagen.v1;

import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.resources.Identifier;

public record FabricDataOutput(Path folder) {
    /** Writes data/<namespace>/<directory>/<path>.json. */
    public void write(String directory, Identifier id, JsonElement json) {
        Path file = folder.resolve("data/" + id.getNamespace() + "/" + directory + "/" + id.getPath() + ".json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
