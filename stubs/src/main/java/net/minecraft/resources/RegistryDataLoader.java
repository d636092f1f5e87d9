// Stand-in for Minecraft's RegistryDataLoader: builds the data-pack registries (and the loot tables, which the game reloads apart) from the data/ files, each entry decoded with its registry's codec.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.item.trading.VillagerTrade;
import net.minecraft.world.level.storage.loot.LootTable;

public class RegistryDataLoader {
    /** The data-pack registries; a loader adds the mods' own. */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = new ArrayList<>(List.of(
            new RegistryData<>(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC),
            new RegistryData<>(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC),
            new RegistryData<>(Registries.LOOT_TABLE, LootTable.DIRECT_CODEC),
            new RegistryData<>(Registries.VILLAGER_TRADE, VillagerTrade.CODEC)));

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
        MappedRegistry<T> create() {
            return new MappedRegistry<>(key);
        }
    }

    /** The static registries and the loaded ones, with the tags of all of them bound. */
    public static RegistryAccess.Frozen load(ResourceManager manager, List<? extends Registry<?>> staticRegistries, List<RegistryData<?>> dataRegistries) {
        List<Registry<?>> all = new ArrayList<>(staticRegistries);
        List<MappedRegistry<?>> loaded = new ArrayList<>();
        dataRegistries.forEach(data -> loaded.add(data.create()));
        all.addAll(loaded);
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(all);
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, access);
        // Loot tables and trades name entries of the other data-pack registries (the mods' own too), so they load last.
        IntStream.range(0, dataRegistries.size()).boxed().sorted(Comparator.comparing(i -> List.of(Registries.LOOT_TABLE, Registries.VILLAGER_TRADE).contains(dataRegistries.get(i).key())))
                .forEach(i -> loadEntries(manager, ops, dataRegistries.get(i), loaded.get(i)));
        for (Registry<?> registry : all) {
            if (registry instanceof MappedRegistry<?> mapped) TagLoader.loadAndBind(manager, mapped);
        }
        return access;
    }

    @SuppressWarnings("unchecked")
    private static <T> void loadEntries(ResourceManager manager, RegistryOps<JsonElement> ops, RegistryData<T> data, MappedRegistry<?> registry) {
        FileToIdConverter files = FileToIdConverter.json(Registries.elementsDirPath(data.key()));
        files.listMatchingResources(manager).forEach((file, resource) -> {
            Identifier id = files.fileToId(file);
            try (Reader reader = resource.openAsReader()) {
                // The first entry that fails to parse throws and stops the whole load, unlike
                // Minecraft, which gathers the failures of all entries and throws once after
                // logging them.
                T value = data.elementCodec().parse(ops, JsonParser.parseReader(reader))
                        .mapError(error -> "Failed to load " + id + " of " + data.key() + ": " + error).getOrThrow();
                ((MappedRegistry<T>) registry).register(ResourceKey.create(data.key(), id), value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
