// Stand-in for Minecraft's TagLoader: reads a registry's tag files from every pack and binds the tags to its entries.
package net.minecraft.tags;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class TagLoader {
    /**
     * Reads only the values list, so a "replace" flag is ignored and every pack's entries are
     * appended; in Minecraft "replace": true drops the entries from lower packs.
     */
    private static final com.mojang.serialization.Codec<List<TagEntry>> FILE_CODEC = TagEntry.CODEC.listOf().fieldOf("values").codec();

    public static <T> void loadAndBind(ResourceManager manager, MappedRegistry<T> registry) {
        FileToIdConverter files = FileToIdConverter.json(Registries.tagsDirPath(registry.key()));
        Map<Identifier, List<TagEntry>> entries = new LinkedHashMap<>();
        files.listMatchingResourceStacks(manager).forEach((file, stack) -> {
            List<TagEntry> tagEntries = entries.computeIfAbsent(files.fileToId(file), id -> new ArrayList<>());
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    // A file that fails to parse throws here; Minecraft logs it and goes on.
                    tagEntries.addAll(FILE_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
                            .mapError(error -> "Failed to load tag " + file + ": " + error).getOrThrow());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        Map<Identifier, List<Holder<T>>> built = new LinkedHashMap<>();
        entries.keySet().forEach(id -> build(id, entries, registry, built));
        Map<TagKey<T>, List<Holder<T>>> bound = new LinkedHashMap<>();
        built.forEach((id, holders) -> bound.put(TagKey.create(registry.key(), id), holders));
        registry.bindTags(bound);
    }

    /** A tag's entries, with the tags it names built first; a tag that names itself, directly or not, fails. */
    private static <T> List<Holder<T>> build(Identifier id, Map<Identifier, List<TagEntry>> entries, MappedRegistry<T> registry, Map<Identifier, List<Holder<T>>> built) {
        if (built.containsKey(id)) {
            // Minecraft logs a tag that includes itself and skips it; here the whole load fails.
            if (built.get(id) == null) throw new IllegalStateException("Tag " + id + " includes itself");
            return built.get(id);
        }
        if (!entries.containsKey(id)) return null;
        built.put(id, null);
        List<Holder<T>> holders = new ArrayList<>();
        for (TagEntry entry : entries.get(id)) {
            boolean found = entry.build(new TagEntry.Lookup<Holder<T>>() {
                public Holder<T> element(Identifier element, boolean required) {
                    return registry.get(element).orElse(null);
                }

                public Collection<Holder<T>> tag(Identifier tag) {
                    return build(tag, entries, registry, built);
                }
            }, holder -> {
                if (!holders.contains(holder)) holders.add(holder);
            });
            // Throws on a missing required entry; Minecraft logs that tag and leaves it out.
            if (!found) throw new IllegalStateException("Tag " + id + " names a missing entry: " + entry);
        }
        built.put(id, holders);
        return holders;
    }
}
