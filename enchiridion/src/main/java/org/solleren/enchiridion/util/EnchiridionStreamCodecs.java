/*
 * Network stream codecs that adapt Minecraft's boxed int codecs to fastutil IntList and to
 * OptionalInt.
 */
package org.solleren.enchiridion.util;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class EnchiridionStreamCodecs {
	/**
	 * Written as a length-prefixed list of ints; decoding copies into an IntArrayList, and
	 * encoding copies into an immutable boxed List.
	 */
	public static final StreamCodec<ByteBuf, IntList> INT_LIST = ByteBufCodecs.INT.apply(ByteBufCodecs.<ByteBuf, Integer>list()).map(IntArrayList::new, List::copyOf);
	/**
	 * Converts between OptionalInt and Optional<Integer> so ByteBufCodecs.optional can write a
	 * presence flag ahead of the value.
	 */
	public static final StreamCodec<ByteBuf, OptionalInt> OPTIONAL_INT = ByteBufCodecs.optional(ByteBufCodecs.INT).map(optional -> optional.isPresent() ? OptionalInt.of(optional.get()) : OptionalInt.empty(), opt -> opt.isPresent() ? Optional.of(opt.getAsInt()) : Optional.empty());
}
