/*
 * Runs data generation into a JUnit temporary directory and compares each file under each listed
 * data/enchiridion subdirectory with the file at the same relative path on the test classpath.
 * Each listed directory must hold exactly its expected number of files; directories missing from
 * the counts map are not checked. Villager trade and particle provider files are also decoded with
 * their codec and re-encoded. The compact JSON must equal the stripped file text, so those files
 * can hold no inner whitespace and must keep the codec's key order.
 */
package org.solleren.enchiridion.fabric.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import host.Launcher;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.trading.VillagerTrade;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleProvider;

/** S4: the data-generation mode writes the committed data, and each registry entry decodes back to what its bootstrap built. */
public class DataGenerationTest {
    @Test
    void generatedDataIsTheCommittedDataAndDecodesBack(@TempDir Path out) throws IOException {
        Launcher.boot();
        Launcher.datagen(out);
        // RegistryOps over the booted server's registries lets the codecs resolve references to
        // registry entries by id.
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, Launcher.server().registryAccess());
        Map<String, Codec<?>> codecs = Map.of("villager_trade", VillagerTrade.CODEC, "enchiridion/enchanting_table_particle_provider", EnchantingTableParticleProvider.CODEC);
        Map<String, Integer> counts = Map.of("villager_trade", 111, "enchiridion/enchanting_table_particle_provider", 7, "recipe", 4, "advancement", 4);
        counts.forEach((directory, count) -> {
            // Files.walk descends into subdirectories, so nested files count towards the total.
            List<Path> files = files(out.resolve("data/enchiridion/" + directory));
            assertEquals(count, files.size(), directory);
            for (Path file : files) {
                String json = read(file);
                // out.relativize yields a path such as data/enchiridion/recipe/..., which
                // committed() loads as a classpath resource.
                assertEquals(committed(out.relativize(file)), json, file.toString());
                if (codecs.containsKey(directory)) assertEquals(json.strip(), roundTrip(codecs.get(directory), ops, JsonParser.parseString(json)).toString(), file.toString());
            }
        });
    }

    private static <T> JsonElement roundTrip(Codec<T> codec, RegistryOps<JsonElement> ops, JsonElement json) {
        // Parses, then encodes. getOrThrow on either result throws with the codec's error message
        // and fails the test.
        return codec.encodeStart(ops, codec.parse(ops, json).getOrThrow()).getOrThrow();
    }

    private static List<Path> files(Path directory) {
        try (Stream<Path> walk = Files.walk(directory)) {
            return walk.filter(Files::isRegularFile).toList();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String committed(Path path) {
        // Backslashes become slashes so a Windows relative path is a valid resource name. A
        // resource that does not exist gives a null stream, and readAllBytes then throws
        // NullPointerException.
        try (InputStream in = DataGenerationTest.class.getClassLoader().getResourceAsStream(path.toString().replace('\\', '/'))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
