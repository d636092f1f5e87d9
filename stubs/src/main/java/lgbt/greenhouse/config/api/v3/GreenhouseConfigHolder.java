// Replacement for Greenhouse Config's GreenhouseConfigHolder: one config, read when registered from config/<id>-<side>.<extension> (older versions fixed; defaults written when absent) and written back by save.
package lgbt.greenhouse.config.api.v3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import lgbt.greenhouse.config.api.v3.builder.ConfigMapBuilder;
import lgbt.greenhouse.config.api.v3.dfu.builder.DataFixerBuilder;
import lgbt.greenhouse.config.api.v3.lang.GreenhouseConfigJsonCLang;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GreenhouseConfigHolder<T> {
    private static final Logger LOG = LoggerFactory.getLogger("GreenhouseConfig");
    /** The file's own field that records the config version it was written at. */
    private static final String VERSION = "version";

    private final Path file;
    private final int version;
    private final GreenhouseConfigJsonCLang lang;
    private final MapCodec<T> codec;
    private final Map<String, String> comments = new LinkedHashMap<>();
    private final DataFixerBuilder fixes;
    private volatile T value;

    private GreenhouseConfigHolder(Path file, int version, GreenhouseConfigJsonCLang lang, ConfigMapBuilder<T, T, T, Void> values, DataFixerBuilder fixes) {
        this.file = file;
        this.version = version;
        this.lang = lang;
        this.codec = values.codec();
        this.comments.put(VERSION, "The version of this file, used to update it when the config changes");
        this.comments.putAll(values.comments());
        this.fixes = fixes;
        this.value = values.defaultValue();
    }

    public static <T> GreenhouseConfigHolder<T> register(Class<T> type, String id, int version, GreenhouseConfigJsonCLang lang, GreenhouseConfigSide side,
                                                         Consumer<ConfigMapBuilder<T, T, T, Void>> values) {
        return register(type, id, version, lang, side, values, fixes -> {});
    }

    public static <T> GreenhouseConfigHolder<T> register(Class<T> type, String id, int version, GreenhouseConfigJsonCLang lang, GreenhouseConfigSide side,
                                                         Consumer<ConfigMapBuilder<T, T, T, Void>> values, Consumer<DataFixerBuilder> fixes) {
        ConfigMapBuilder<T, T, T, Void> builder = new ConfigMapBuilder<>(type);
        values.accept(builder);
        DataFixerBuilder fixer = new DataFixerBuilder();
        fixes.accept(fixer);
        Path file = FabricLoader.getInstance().getConfigDir().resolve(id + "-" + side.name().toLowerCase(Locale.ROOT) + "." + lang.extension());
        GreenhouseConfigHolder<T> holder = new GreenhouseConfigHolder<>(file, version, lang, builder, fixer);
        holder.load();
        return holder;
    }

    public T get() {
        return value;
    }

    /** Writes the current value at the current version. */
    public synchronized void save() {
        JsonObject json = new JsonObject();
        json.addProperty(VERSION, version);
        codec.encode(value, JsonOps.INSTANCE, new LinkedHashMap<>()).getOrThrow().forEach(json::add);
        try {
            Files.writeString(file, lang.write(json, comments));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A file without a version is taken as current. A file that cannot be read keeps the defaults
     * and is left as it is; otherwise the file is written back, fixed and complete.
     */
    private void load() {
        if (Files.exists(file)) {
            DataResult<T> read;
            try {
                JsonObject json = lang.read(Files.readString(file));
                int fileVersion = json.has(VERSION) ? json.remove(VERSION).getAsInt() : version;
                read = codec.codec().parse(JsonOps.INSTANCE, fixes.fix(json, fileVersion));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JsonParseException | IllegalStateException e) {
                read = DataResult.error(e::getMessage);
            }
            if (!read.isSuccess()) {
                LOG.error("Could not read config {}, using the defaults: {}", file, read.errorMessage().orElseThrow());
                return;
            }
            value = read.getOrThrow();
        }
        save();
    }
}
