/*
 * Loads item model override tables from resource files and answers lookups by override id and item
 * model id. prepare reads every pack's copy of each file, decodes it as a map from item model id
 * to replacement id and merges the copies under the file's id. apply then replaces the static
 * map's contents with that result, which getOverridenModelId reads.
 */
package org.solleren.enchiridion.client.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.solleren.enchiridion.Enchiridion;

/**
 * Loads item model overrides, mapping each item model ID to its replacement for every override ID
 */
public class EnchantmentItemModelOverride extends SimplePreparableReloadListener<Map<Identifier, Map<Identifier, Identifier>>> {
    private static final Logger LOG = Enchiridion.getLogger("Enchantment Item Model Override Loading");
    public static final Identifier ID = Enchiridion.id("enchantment_item_model_overrides");

    /**
     * Outer key is the override id from the file name; the inner map sends an item model id to its
     * replacement, and only apply writes it.
     */
    private static final Map<Identifier, Map<Identifier, Identifier>> ENCHANTMENT_EFFECT_ID_TO_MODEL_MAP = new HashMap<>();
    /**
     * Decodes a JSON object whose keys and values are both identifiers, e.g.
     * {"minecraft:diamond_sword": "ns:item/glowing_sword"}.
     */
    private static final Codec<Map<Identifier, Identifier>> CODEC = Codec.unboundedMap(Identifier.CODEC, Identifier.CODEC);

    private static final FileToIdConverter CONTENTS_LISTER = FileToIdConverter.json("enchiridion/enchantment_item_model_overrides");

    /**
     * Returns null when the override id has no loaded file or its table has no entry for this item
     * model; the empty-map default avoids a separate null check.
     */
    public static @Nullable Identifier getOverridenModelId(Identifier overrideId, Identifier itemModelId) {
        return ENCHANTMENT_EFFECT_ID_TO_MODEL_MAP.getOrDefault(overrideId, Collections.emptyMap()).get(itemModelId);
    }

    @Override
    protected @NonNull Map<Identifier, Map<Identifier, Identifier>> prepare(@NonNull ResourceManager resourceManager, @NonNull ProfilerFiller profilerFiller) {
        final Map<Identifier, Map<Identifier, Identifier>> overrides = new HashMap<>();
        // listMatchingResourceStacks returns every pack's copy of each file, not just one, so all
        // copies are merged below.
        Map<Identifier, List<Resource>> files = CONTENTS_LISTER.listMatchingResourceStacks(resourceManager);
        for (Map.Entry<Identifier, List<Resource>> entry : files.entrySet()) {
            for (Resource resource : entry.getValue()) {
                Identifier identifier = CONTENTS_LISTER.fileToId(entry.getKey());
                try (BufferedReader reader = resource.openAsReader()) {
                    JsonElement json = JsonParser.parseReader(reader);
                    Map<Identifier, Identifier> loaded = CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
                    // An empty object counts as an error: the exception is caught just below and
                    // logged, and that copy adds nothing.
                    if (loaded.isEmpty())
                        throw new IllegalStateException("");
                    // Copies merge per override id; when two copies map the same item model id,
                    // the one handled later in the stack replaces the earlier value.
                    overrides.computeIfAbsent(identifier, id -> new HashMap<>()).putAll(loaded);
                } catch (JsonSyntaxException | IllegalStateException | IOException e) {
                    // A failed copy is skipped on its own, and other copies of the same file still
                    // apply.
                    LOG.error("Could not parse Enchiridion Supported Items file '{}' from '{}'",
                            identifier, resource.sourcePackId(), e
                    );
                }
            }
        }

        return overrides;
    }

    @Override
    protected void apply(@NonNull Map<Identifier, Map<Identifier, Identifier>> preparations, @NonNull ResourceManager resourceManager, @NonNull ProfilerFiller profilerFiller) {
        // Clearing before copying removes override ids whose files are gone after a reload.
        ENCHANTMENT_EFFECT_ID_TO_MODEL_MAP.clear();
        ENCHANTMENT_EFFECT_ID_TO_MODEL_MAP.putAll(preparations);
    }
}
