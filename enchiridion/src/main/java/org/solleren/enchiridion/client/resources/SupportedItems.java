/*
 * Loads JSON files that group items under an icon and, for a given enchantment, returns the icons
 * of the groups whose items that enchantment can go on. As a reload listener, prepare merges each
 * file's copies across the pack stack into Entry records, and apply stores them in a shared static
 * map and calls populate if a level is loaded. populate resolves each entry's values against the
 * item registry, follows references to other files and to item tags, orders entries by their
 * before and after links, and builds one display component per entry. getSupportedItemComponents
 * reads that populated state and caches its answer per enchantment until depopulate clears it.
 */
package org.solleren.enchiridion.client.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.yumi.commons.collections.toposort.NodeSorting;
import dev.yumi.commons.collections.toposort.SortableNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.contents.objects.AtlasSprite;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StrictJsonParser;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.solleren.enchiridion.Enchiridion;

/**
 * The prepared value maps a file id to its merged Entry; apply hands it to the static maps, so
 * every instance shares one state.
 */
public class SupportedItems extends SimplePreparableReloadListener<Map<Identifier, SupportedItems.Entry>> {
    private static final Logger LOG = Enchiridion.getLogger("Supported Items Loading");

    public static final Identifier ID = Enchiridion.id("supported_items");
    public static final Identifier SHEET_ID = Enchiridion.id("textures/atlas/supported_items.png");

    // Not populated with objects
    private static final Map<Identifier, Entry> UNPOPULATED_REGISTRY = new HashMap<>();

    // Populated with objects
    private static final Map<Identifier, PopulatedEntry> POPULATED_REGISTRY = new LinkedHashMap<>();

    // Maps enchantment entries to the component Ids. Is only initialized on the demand
    private static final Map<Holder<Enchantment>, List<Identifier>> ENCHANTMENTS_TO_COMPONENT_IDS = new HashMap<>();

    // Maps component Ids to Components. Meant for rendering
    private static final Map<Identifier, Component> COMPONENTS = new HashMap<>();

    // Ids whose items are being built, so a file that reaches itself through its tags stops there.
    private static final Set<Identifier> POPULATING = new HashSet<>();

    /**
     * Matches JSON files under enchiridion/supported_items; a file at
     * ns:enchiridion/supported_items/swords.json gets the id ns:swords.
     */
    private static final FileToIdConverter CONTENTS_LISTER = FileToIdConverter.json("enchiridion/supported_items");

    /**
     * Returns an empty list without caching anything when the holder is unbound or nothing is
     * populated yet, so a later call after populate can still fill the cache.
     */
    public static @NonNull List<Component> getSupportedItemComponents(Holder<Enchantment> enchantment) {
        if (!enchantment.isBound() || POPULATED_REGISTRY.isEmpty()) return Collections.emptyList();

        // The scan runs once per enchantment, and its list of ids is cached until depopulate
        // clears the cache.
        if (!ENCHANTMENTS_TO_COMPONENT_IDS.containsKey(enchantment)) {
            List<Identifier> entries = new ArrayList<>();
            // Entries are visited in POPULATED_REGISTRY insertion order, which follows the sorted
            // order that populate builds, so link order decides which singular entry wins first.
            for (PopulatedEntry entry : POPULATED_REGISTRY.values()) {
                // Valid entry check
                if (!COMPONENTS.containsKey(entry.id)) continue;

                // Each item's default stack is tested. For example, a non-singular entry with 1
                // match out of 5 is added, while a singular entry with 2 matches out of 3 is
                // skipped.
                int matches = 0;
                int nonMatches = 0;

                for (Holder<Item> itemHolder : entry.items) {
                    if (Enchiridion.getPlatformHelper().supportsEnchantment(itemHolder.value().getDefaultInstance(), enchantment)) {
                        matches ++;
                    } else nonMatches ++;
                }

                if (!entry.singular && matches > 0) entries.add(entry.id); // Adds all associated valid entries
                // A singular entry qualifies only if every item matches; with 3 items all
                // supported, matches is 3 and equals the size. It then replaces all ids collected
                // so far and ends the scan. An empty singular entry also passes, since 0 equals 0.
                if (entry.singular && matches == entry.items.size() && nonMatches == 0) {
                    // Returns the single valid entry
                    entries.clear();
                    entries.add(entry.id);
                    break;
                }
            }

            ENCHANTMENTS_TO_COMPONENT_IDS.put(enchantment, entries);
        }

        // Ids come from entries whose component exists, so COMPONENTS::get does not yield null
        // here while the maps stay unchanged.
        return ENCHANTMENTS_TO_COMPONENT_IDS.getOrDefault(enchantment, Collections.emptyList()).stream().map(COMPONENTS::get).toList();
    }

    @Override
    protected @NonNull Map<Identifier, Entry> prepare(@NonNull ResourceManager resourceManager, @NonNull ProfilerFiller profiler) {
        // Keys are the file ids; a file that fails to parse in every pack has no key.
        Map<Identifier, Entry> map = new HashMap<>();

        // Every pack's copy of a file is read, from the bottom of the stack to the top.
        for (Map.Entry<Identifier, Resource> entry : CONTENTS_LISTER.listMatchingResourceStacks(resourceManager).entrySet().stream().flatMap(stack -> stack.getValue().stream().map(resource -> Map.entry(stack.getKey(), resource))).toList()) {
            Identifier id = CONTENTS_LISTER.fileToId(entry.getKey());

            try (BufferedReader reader = entry.getValue().openAsReader()) {
                JsonElement json = StrictJsonParser.parse(reader);
                // getOrThrow throws IllegalStateException when the codec rejects the JSON. The
                // catch below logs it and skips only that pack's copy, so merges from lower packs
                // stay.
                LoadedData loaded = LoadedData.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();

                // Lower packs' values are kept and appended to unless this copy sets replace. For
                // example, with pack A giving [a] and pack B giving [b], the result is [a, b], or
                // [b] if B sets replace. The earlier list is reused and grows in place.
                List<TagEntry> entries = map.containsKey(id) && !loaded.replace() ? map.get(id).values() : new ArrayList<>();
                entries.addAll(loaded.values());
                // Icon, order and singular always come from the highest pack that parsed; only
                // values accumulate.
                map.put(id, new Entry(loaded.icon(), entries, loaded.order(), loaded.singular()));
            } catch (JsonSyntaxException | IllegalStateException | IOException e) {
                LOG.error("Could not parse Enchiridion supported items file '{}' from '{}'", entry.getKey(), entry.getValue().source(), e);
            }
        }

        return map;
    }

    @Override
    protected void apply(@NonNull Map<Identifier, Entry> resolved, @NonNull ResourceManager resourceManager, @NonNull ProfilerFiller profiler) {
        // Every static map is emptied before the new data goes in, so entries from the previous
        // reload do not linger.
        UNPOPULATED_REGISTRY.clear();
        depopulate();
        UNPOPULATED_REGISTRY.putAll(resolved);

        // If the level has already loaded, populate right away
        if (Minecraft.getInstance().level != null) {
            // With no level yet, the entries stay unpopulated until populate is called with an
            // item lookup.
            populate(Minecraft.getInstance().level.registryAccess().lookupOrThrow(Registries.ITEM));
        }
    }

    /**
     * Called whenever the registry for the level has been created, or when reloading this resource listener. Populates {@link #POPULATED_REGISTRY} and {@link #COMPONENTS} from {@link #UNPOPULATED_REGISTRY}
     *
     */
    public static void populate(HolderLookup<Item> itemRegistry) {
        // Entries are first collected and sorted in this list, then copied into the LinkedHashMap,
        // so the map keeps the sorted order.
        List<PopulatedEntry> populatedEntries = new ArrayList<>();
        // Entries already built as a dependency of an earlier id are returned from the list, not
        // built again.
        for (Identifier entryId : UNPOPULATED_REGISTRY.keySet()) populateEntry(entryId, itemRegistry, populatedEntries);
        for (PopulatedEntry entry : populatedEntries) POPULATED_REGISTRY.put(entry.id, entry);

        for (PopulatedEntry entry : POPULATED_REGISTRY.values()) {
            // Entry ns:swords maps to the sprite ns:enchiridion/supported_items/swords in the ID
            // atlas.
            Identifier texturePath = entry.id.withPath(s -> "enchiridion/supported_items/" + s);

            try {
                // The sprite is checked only when no icon is given. A lookup that falls back to
                // the atlas's missing sprite is turned into the exception below.
                if (entry.icon == null && Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(ID).getSprite(texturePath) == Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(ID).missingSprite()) {
                    throw new IllegalArgumentException("Invalid texture id");
                }
            } catch (IllegalArgumentException ex) {
                Enchiridion.LOG.error("Failed to get texture '{}' from '{}' atlas for Enchiridion supported items entry '{}'", texturePath, ID, entry.id);
                // A skipped entry gets no component, so getSupportedItemComponents passes over it.
                continue;
            }

            // An explicit icon component takes precedence over the atlas sprite.
            COMPONENTS.put(entry.id, entry.icon != null ? entry.icon : Component.object(new AtlasSprite(ID, texturePath)));
        }
    }

    /**
     * Builds and returns the entry for entryId, recursing into files it references through tags or
     * order links. populatedEntries serves as both memo and output.
     */
    private static PopulatedEntry populateEntry(Identifier entryId, HolderLookup<Item> itemRegistry, List<PopulatedEntry> populatedEntries) {
        Optional<PopulatedEntry> existing = populatedEntries.stream().filter(populatedEntry -> populatedEntry.id.equals(entryId)).findFirst();
        // Memo lookup, so each id is built once per populate call even when several files
        // reference it.
        if (existing.isPresent()) return existing.get();

        Entry entry = UNPOPULATED_REGISTRY.get(entryId);
        List<Holder<Item>> items = new ArrayList<>();
        // Marks the id as in progress while its values are resolved, so a tag path that leads back
        // to it resolves to no items instead of recursing forever.
        POPULATING.add(entryId);
        for (TagEntry tagEntry : entry.values) {
            if (!tagEntry.build(new TagEntry.Lookup<Holder<Item>>() {
                @Override
                public @Nullable Holder<Item> element(@NonNull Identifier id, boolean required) {
                    // An unknown item id yields null here; how build then treats that depends on
                    // whether the entry is required.
                    return itemRegistry.get(ResourceKey.create(Registries.ITEM, id)).orElse(null);
                }

                @Override
                public @NonNull Collection<Holder<Item>> tag(@NonNull Identifier id) {
                    List<Holder<Item>> items = new ArrayList<>();

                    // The id is still being built, so it is part of a cycle. Its items are left
                    // out and the error is logged.
                    if (POPULATING.contains(id)) {
                        Enchiridion.LOG.error("Enchiridion supported items file '{}' reaches itself through '{}'", entryId, id);
                    } else if (populatedEntries.stream().anyMatch(populatedEntry -> populatedEntry.id.equals(id)) || UNPOPULATED_REGISTRY.containsKey(id)) {
                        // A file id is chosen over an item tag with the same id: #ns:swords uses
                        // the ns:swords file when one exists.
                        for (Holder<Item> item : populateEntry(id, itemRegistry, populatedEntries).items) {
                            items.add(item);
                        }
                    } else {
                        // Falls back to the registry's item tag; if neither a file nor a tag
                        // exists, the result is an empty list plus a logged error.
                        Optional<HolderSet.Named<Item>> itemTag = itemRegistry.get(TagKey.create(Registries.ITEM, id));
                        if (itemTag.isPresent()) {
                            for (Holder<Item> item : itemTag.get()) items.add(item);
                        } else {
                            Enchiridion.LOG.error("Could not populate Enchiridion supported items with entry '{}' for file '{}'. Could not find valid supported items or item tag", id, entryId);
                        }
                    }

                    return items;
                }
            }, items::add)) {
                // A failed value is only logged; items added before the failure remain and the
                // next values still run.
                Enchiridion.LOG.error("Failed to populate Enchiridion supported items file with entry '{}' for file '{}'", tagEntry, entryId);
            }
        }
        // Removed before the order links below are followed, so linked files that reach this one
        // get the finished entry from the memo.
        POPULATING.remove(entryId);

        // The entry is added to the memo before its links are followed, so a linked file that
        // links back finds it instead of recursing.
        PopulatedEntry currentEntry = new PopulatedEntry(entryId, entry.icon.orElse(null), HolderSet.direct(items), entry.singular);
        populatedEntries.add(currentEntry);

        // Self-references and ids with no file are dropped with an error rather than linked.
        for (Identifier before : entry.priority.before) {
            if (before.equals(entryId) || !UNPOPULATED_REGISTRY.containsKey(before)) {
                Enchiridion.LOG.error("Cannot link an Enchiridion supported items file '{}' to be before itself or a missing file '{}'", entryId, before);
                continue;
            }
            SortableNode.link(
                    currentEntry,
                    populateEntry(before, itemRegistry, populatedEntries)
            );
        }

        // Listing id X under after links X ahead of this entry. The same self and missing-file
        // checks apply.
        for (Identifier after : entry.priority.after) {
            if (after.equals(entryId) || !UNPOPULATED_REGISTRY.containsKey(after)) {
                Enchiridion.LOG.error("Cannot link an Enchiridion supported items file '{}' to be after itself or a missing file '{}'", entryId, after);
                continue;
            }
            SortableNode.link(
                    populateEntry(after, itemRegistry, populatedEntries),
                    currentEntry
            );
        }

        // The whole list is sorted again after each entry. The comparator compares singular, where
        // false orders before true, so it prefers non-singular entries first where the links
        // allow.
        NodeSorting.sort(populatedEntries, "Enchiridion supported items", Comparator.comparing(entry1 -> entry1.singular));

        return currentEntry;
    }

    /**
     * Clears all derived state but leaves UNPOPULATED_REGISTRY, so populate can rebuild from it.
     */
    public static void depopulate() {
        POPULATED_REGISTRY.clear();
        COMPONENTS.clear();
        ENCHANTMENTS_TO_COMPONENT_IDS.clear();
    }

    /**
     * Merged data for one file across packs; values may hold item ids, item tags or other
     * supported items files.
     */
    public record Entry(Optional<Component> icon, List<TagEntry> values, Order priority, boolean singular) {}

    /**
     * Graph node for an entry; SortableNode links and NodeSorting use getId to order entries.
     */
    private static class PopulatedEntry extends SortableNode<Identifier, PopulatedEntry> {
        private final Identifier id;
        private final @Nullable Component icon;
        private final HolderSet<Item> items;
        private final boolean singular;

        public PopulatedEntry(Identifier id, @Nullable Component icon, HolderSet<Item> items, boolean singular) {
            this.id = id;
            this.icon = icon;
            this.items = items;
            this.singular = singular;
        }

        @Override
        public @NonNull Identifier getId() {
            return id;
        }
    }

    /**
     * Raw form of one pack's copy of a file; replace only affects merging in prepare.
     */
    private record LoadedData(Optional<Component> icon, List<TagEntry> values, Order order, boolean replace, boolean singular) {
        /**
         * Only values is required; order defaults to empty sets, and replace and singular default
         * to false.
         */
        public static final Codec<LoadedData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                ComponentSerialization.CODEC.optionalFieldOf("icon").forGetter(LoadedData::icon),
                TagEntry.CODEC.listOf().fieldOf("values").forGetter(LoadedData::values),
                Order.CODEC.optionalFieldOf("order", new Order(Collections.emptySet(), Collections.emptySet())).forGetter(LoadedData::order),
                Codec.BOOL.optionalFieldOf("replace", false).forGetter(LoadedData::replace),
                Codec.BOOL.optionalFieldOf("singular", false).forGetter(LoadedData::singular)
        ).apply(inst, LoadedData::new));
    }

    /**
     * Ids of other supported items files that this one must come before or after.
     */
    private record Order(Set<Identifier> before, Set<Identifier> after) {
        /**
         * Each list decodes to a set, so duplicate ids collapse and their order in the JSON is not
         * kept.
         */
        public static final Codec<Order> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Identifier.CODEC.listOf().xmap(Set::copyOf, List::copyOf).optionalFieldOf("before", Collections.emptySet()).forGetter(Order::before),
                Identifier.CODEC.listOf().xmap(Set::copyOf, List::copyOf).optionalFieldOf("after", Collections.emptySet()).forGetter(Order::after)
        ).apply(inst, Order::new));
    }
}
