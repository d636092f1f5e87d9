// Stand-in for Minecraft's RegistryCodecs: a registry's entries as "#tag", one id or a list of ids, resolved through RegistryOps (else the built-in registries).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistryCodecs {
    /** Direct sets are always written as a list of ids, tags as "#id". */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        return new Codec<>() {
            public <T> DataResult<HolderSet<E>> parse(DynamicOps<T> ops, T input) {
                return getter(ops, key).flatMap(getter -> {
                    DataResult<String> single = ops.getStringValue(input);
                    if (single.isSuccess()) {
                        String id = single.getOrThrow();
                        if (id.startsWith("#")) {
                            TagKey<E> tag = TagKey.create(key, Identifier.parse(id.substring(1)));
                            return getter.get(tag).<DataResult<HolderSet<E>>>map(DataResult::success)
                                    .orElseGet(() -> DataResult.error(() -> "Missing tag " + tag.location() + " in " + key.identifier()));
                        }
                        return element(getter, key, id).map(HolderSet::direct);
                    }
                    return ops.getList(input).flatMap(items -> {
                        List<Holder<E>> holders = new ArrayList<>();
                        for (T item : items) {
                            DataResult<Holder<E>> holder = ops.getStringValue(item).flatMap(id -> element(getter, key, id));
                            if (!holder.isSuccess()) return holder.map(h -> null);
                            holders.add(holder.getOrThrow());
                        }
                        return DataResult.success(HolderSet.direct(holders));
                    });
                });
            }

            // Unlike the game's homogeneousList, which writes a direct set of one element as a
            // bare id, this always writes a list, though parse takes either form.
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, HolderSet<E> value) {
                Optional<TagKey<E>> tag = value.unwrapKey();
                if (tag.isPresent()) return DataResult.success(ops.createString("#" + tag.get().location()));
                List<T> ids = new ArrayList<>();
                for (Holder<E> holder : value) {
                    Optional<ResourceKey<E>> entry = holder.unwrapKey();
                    if (entry.isEmpty()) return DataResult.error(() -> "Unregistered entry in a set of " + key.identifier());
                    ids.add(ops.createString(entry.get().identifier().toString()));
                }
                return DataResult.success(ops.createList(ids));
            }
        };
    }

    private static <E> DataResult<Holder<E>> element(HolderGetter<E> getter, ResourceKey<? extends Registry<E>> key, String id) {
        return getter.get(ResourceKey.create(key, Identifier.parse(id))).<DataResult<Holder<E>>>map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown element " + id + " in " + key.identifier()));
    }

    @SuppressWarnings("unchecked")
    private static <E> DataResult<HolderGetter<E>> getter(DynamicOps<?> ops, ResourceKey<? extends Registry<E>> key) {
        Optional<HolderGetter<E>> getter = ops instanceof RegistryOps<?> registryOps ? registryOps.getter(key)
                : Optional.ofNullable((HolderGetter<E>) BuiltInRegistries.REGISTRY.getValue(key.identifier()));
        return getter.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry " + key.identifier()));
    }
}
