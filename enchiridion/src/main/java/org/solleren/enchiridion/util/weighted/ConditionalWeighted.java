/*
 * Pairs a value with an optional condition and a weight, and builds codecs for that pair. The
 * Codec overload turns the given codecs into an "element" field and an optional "predicate" field.
 * It then delegates to the MapCodec overload, which adds a "weight" field limited to non-negative
 * ints. The stream codec writes the value, then the condition as an optional, then the weight as a
 * VarInt, in that order.
 */
package org.solleren.enchiridion.util.weighted;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;

public record ConditionalWeighted<E, C>(E value, Optional<C> condition, int weight) {
    public static <E, C> Codec<ConditionalWeighted<E, C>> codec(Codec<E> elementCodec, Codec<C> conditionCodec) {
        // An absent "predicate" field decodes to Optional.empty rather than failing.
        return codec(elementCodec.fieldOf("element"), conditionCodec.optionalFieldOf("predicate"));
    }

    public static <E, C> Codec<ConditionalWeighted<E, C>> codec(MapCodec<E> elementCodec, MapCodec<Optional<C>> conditionCodec) {
        return RecordCodecBuilder.create((inst) -> inst.group(elementCodec.forGetter(ConditionalWeighted::value), conditionCodec.forGetter(ConditionalWeighted::condition), ExtraCodecs.NON_NEGATIVE_INT.fieldOf("weight").forGetter(ConditionalWeighted::weight)).apply(inst, ConditionalWeighted::new));
    }

    public static <B extends ByteBuf, E, C> StreamCodec<B, ConditionalWeighted<E, C>> streamCodec(StreamCodec<B, E> elementCodec, StreamCodec<B, C> conditionalCodec) {
        return StreamCodec.composite(elementCodec, ConditionalWeighted::value, ByteBufCodecs.optional(conditionalCodec), ConditionalWeighted::condition, ByteBufCodecs.VAR_INT, ConditionalWeighted::weight, ConditionalWeighted::new);
    }
}
