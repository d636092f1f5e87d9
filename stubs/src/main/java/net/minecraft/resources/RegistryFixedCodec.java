// Stand-in for Minecraft's RegistryFixedCodec: a registry entry written as its id, resolved through RegistryOps (else the built-in registries).
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class RegistryFixedCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> key;

    private RegistryFixedCodec(ResourceKey<? extends Registry<E>> key) {
        this.key = key;
    }

    public static <E> RegistryFixedCodec<E> create(ResourceKey<? extends Registry<E>> key) {
        return new RegistryFixedCodec<>(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> DataResult<Holder<E>> parse(DynamicOps<T> ops, T input) {
        // Ops that are not RegistryOps fall back to the built-in registries here, unlike
        // Minecraft, where decoding then fails with an error that the registry can't be accessed.
        Optional<HolderGetter<E>> getter = ops instanceof RegistryOps<?> registryOps ? registryOps.getter(key)
                : Optional.ofNullable((HolderGetter<E>) BuiltInRegistries.REGISTRY.getValue(key.identifier()));
        if (getter.isEmpty()) return DataResult.error(() -> "Unknown registry " + key.identifier());
        return Identifier.CODEC.parse(ops, input).flatMap(id -> getter.get().get(ResourceKey.create(key, id))
                .<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown element " + id + " in " + key.identifier())));
    }

    @Override
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Holder<E> value) {
        return value.unwrapKey().map(entry -> Identifier.CODEC.encodeStart(ops, entry.identifier()))
                .orElseGet(() -> DataResult.error(() -> "Unregistered entry of " + key.identifier()));
    }
}
