// Stand-in for Minecraft's ServerAdvancementManager: the advancements read from data/*/advancement/, each criterion's conditions decoded by its trigger's codec.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final List<AdvancementHolder> advancements = new ArrayList<>();

    public ServerAdvancementManager(ResourceManager manager, HolderLookup.Provider registries) {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        FileToIdConverter lister = FileToIdConverter.json("advancement");
        for (Map.Entry<Identifier, Resource> file : lister.listMatchingResources(manager).entrySet()) {
            try (Reader reader = file.getValue().openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
                json.getAsJsonObject("criteria").asMap().forEach((name, criterion) -> criteria.put(name, criterion(
                        BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.parse(criterion.getAsJsonObject().get("trigger").getAsString())), criterion.getAsJsonObject().get("conditions"), ops)));
                // Requirements and rewards are parsed from whatever the file holds, with no
                // default supplied, unlike Minecraft, where a missing requirements list makes
                // every criterion required and missing rewards mean none; a bad file also throws
                // here instead of being logged and skipped.
                advancements.add(new AdvancementHolder(lister.fileToId(file.getKey()), new Advancement(criteria,
                        AdvancementRequirements.CODEC.parse(ops, json.get("requirements")).getOrThrow(),
                        AdvancementRewards.CODEC.parse(ops, json.get("rewards")).getOrThrow())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static <T> Criterion<T> criterion(CriterionTrigger<T> trigger, JsonElement conditions, RegistryOps<JsonElement> ops) {
        return trigger.createCriterion(trigger.codec().parse(ops, conditions).getOrThrow());
    }

    public List<AdvancementHolder> getAllAdvancements() {
        return advancements;
    }
}
