// Replacement for NeoForge's LootModifierManager: loads the global loot modifiers that every pack's neoforge:loot_modifiers/global_loot_modifiers.json names, and applies them in that order after a table rolls.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootModifierManager {
    private static final Identifier GLOBAL_LIST = Identifier.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json");
    private static List<IGlobalLootModifier> modifiers = List.of();

    public static void load(ResourceManager manager, HolderLookup.Provider registries) {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        Map<Identifier, Resource> files = manager.listResources("loot_modifiers", id -> id.getPath().endsWith(".json"));
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        for (Resource list : manager.listResourceStacks("loot_modifiers", GLOBAL_LIST::equals).getOrDefault(GLOBAL_LIST, List.of())) {
            // The list file's replace flag is never read here, so every pack's entries are
            // appended; in NeoForge, replace set to true drops the entries of lower packs.
            for (JsonElement entry : read(list).getAsJsonObject().getAsJsonArray("entries")) {
                Identifier id = Identifier.parse(entry.getAsString());
                Resource file = files.get(id.withPath("loot_modifiers/" + id.getPath() + ".json"));
                if (file == null) throw new IllegalStateException("Missing global loot modifier " + id);
                loaded.add(IGlobalLootModifier.DIRECT_CODEC.parse(ops, read(file)).mapError(error -> "Failed to load loot modifier " + id + ": " + error).getOrThrow());
            }
        }
        modifiers = loaded;
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers) loot = modifier.apply(loot, context);
        return loot;
    }

    private static JsonElement read(Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
