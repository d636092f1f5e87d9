/*
 * Adds per-key limits to a component and builds its data and network codecs from a key codec and a
 * constructor over the limit map.
 */
package org.solleren.enchiridion.world.item.component.limit;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.Function;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A component that limits how many entries each key may hold. An empty limit means no limit.
 */
public interface LimitComponent<T> {
    /**
     * Each key's limit; an empty OptionalInt means that key is unlimited.
     */
    Object2ObjectMap<T, OptionalInt> getLimits();

    /**
     * In data, a map from each key to its limit.
     */
    static <T, C extends LimitComponent<T>> Codec<C> codec(Codec<T> keyCodec, Function<Object2ObjectMap<T, OptionalInt>, C> constructor) {
        // Data holds plain integers, so decoded limits are always present; the map is copied into
        // a fastutil map for the constructor.
        return Codec.unboundedMap(keyCodec, Codec.INT.xmap(OptionalInt::of, OptionalInt::getAsInt))
                .xmap(map -> constructor.apply(new Object2ObjectOpenHashMap<>(map)), LimitComponent::getLimits);
    }

    static <T, C extends LimitComponent<T>> StreamCodec<RegistryFriendlyByteBuf, C> streamCodec(StreamCodec<RegistryFriendlyByteBuf, T> keyCodec, Function<Object2ObjectMap<T, OptionalInt>, C> constructor) {
        // On the wire each limit is a presence flag then a VarInt, so empty limits survive: a
        // limit of 5 goes as present, then 5.
        StreamCodec<ByteBuf, OptionalInt> limitCodec = ByteBufCodecs.optional(ByteBufCodecs.VAR_INT)
                .map(limit -> limit.map(OptionalInt::of).orElseGet(OptionalInt::empty), limit -> limit.isPresent() ? Optional.of(limit.getAsInt()) : Optional.empty());
        // Encoding copies the limits into the open hash map type this codec writes.
        return ByteBufCodecs.map(Object2ObjectOpenHashMap<T, OptionalInt>::new, keyCodec, limitCodec)
                .map(constructor::apply, component -> new Object2ObjectOpenHashMap<>(component.getLimits()));
    }
}
