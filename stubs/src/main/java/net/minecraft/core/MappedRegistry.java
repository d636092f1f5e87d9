// Stand-in for Minecraft's MappedRegistry: the one registry implementation, kept in insertion order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Each register call adds one holder to three indexes kept in step: by id, by value identity and
 * by list position, which is the numeric id, so ids run 0, 1, 2 in registration order.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byIndex = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // There is no freeze check here, so registering works at any time, unlike Minecraft, which
        // throws once the registry is frozen.
        if (byId.containsKey(entryKey.identifier())) throw new IllegalStateException("Duplicate registration " + entryKey);
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.identifier(), holder);
        byValue.put(value, holder);
        byIndex.add(holder);
        return holder;
    }

    /** Binds every tag to its entries, as the game does once tags are loaded; a tag asked for but not loaded is empty. */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> contents) {
        tags.values().forEach(named -> named.bind(List.of()));
        Map<Holder.Reference<T>, Set<TagKey<T>>> byHolder = new IdentityHashMap<>();
        byIndex.forEach(holder -> byHolder.put(holder, new java.util.HashSet<>()));
        contents.forEach((tag, holders) -> {
            getOrCreateTag(tag).bind(holders);
            holders.forEach(holder -> {
                if (holder instanceof Holder.Reference<T> reference && byHolder.containsKey(reference)) byHolder.get(reference).add(tag);
            });
        });
        byHolder.forEach(Holder.Reference::bindTags);
    }

    private HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, HolderSet.Named::new);
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return get(entryKey.identifier());
    }

    /** A tag is created when first asked for and bound once tags are loaded, so data can name it before. */
    @Override
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return Optional.of(getOrCreateTag(tag));
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return byIndex.stream();
    }

    @Override
    public Stream<HolderSet.Named<T>> listTags() {
        return tags.values().stream();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public int getId(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? -1 : byIndex.indexOf(holder);
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < byIndex.size() ? byIndex.get(id).value() : null;
    }

    @Override
    public int size() {
        return byIndex.size();
    }

    @Override
    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byIndex.stream().map(holder -> Map.entry(holder.key(), holder.value()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }
}
