package org.solleren.enchiridion.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.util.TriState;
import net.minecraft.world.level.ClipContext;

/**
 * Shared codecs for vanilla types that have no suitable codec of their own.
 */
public class EnchiridionCodecs {

	public static final Codec<ClipContext.Block> BLOCK_RAYCAST_CONTEXT_CODEC = enumCodec(ClipContext.Block.class);
	public static final Codec<ClipContext.Fluid> FLUID_RAYCAST_CONTEXT_CODEC = enumCodec(ClipContext.Fluid.class);

	/**
	 * Accepts a boolean, or the string "default" for TriState.DEFAULT. Encoding always writes a
	 * boolean, and DEFAULT is written as false, so DEFAULT does not survive a round trip.
	 */
	public static final Codec<TriState> TRI_STATE_CODEC = Codec.BOOL
			.xmap(TriState::from, triState -> triState.toBoolean(false))
			.withAlternative(Codec.STRING.comapFlatMap(
					string -> switch (string) {
						case "default" -> DataResult.success(TriState.DEFAULT);
						default -> DataResult.error(() -> "Value must be either true, false, or \"default\" for fallback behavior");
					},
					triState -> "default"
			));

	/**
	 * Decodes any letter case by comparing lower-cased names under Locale.ROOT; encodes the exact
	 * constant name, which is upper case for these enums.
	 */
	public static <T extends Enum<T>> Codec<T> enumCodec(Class<T> clazz) {
		return Codec.STRING.flatXmap(
				search -> {
					for (T potential : clazz.getEnumConstants()) {
						if (potential.name().toLowerCase(Locale.ROOT).equals(search.toLowerCase(Locale.ROOT)))
							return DataResult.success(potential);
					}
					return DataResult.error(() -> "Could not find block clip context '" + search + "'. Must be one of [ " + Arrays.stream(clazz.getEnumConstants()).map(t -> t.name().toLowerCase(Locale.ROOT)).collect(Collectors.joining(", ")) + " ].");
				},
				e -> DataResult.success(e.name())
		);
	}

	/**
	 * Creates an unbounded map codec for a non-standard collection {@link M}.
	 * @param keyCodec The codec for keys
	 * @param valueCodec The codec for values
	 * @param mapCtor Constructor for a map from another map
	 * @param <K> Key type
	 * @param <V> Value type
	 * @param <M> Map extension type
	 * @return A codec that serializes to and deserializes from a map in json
	 */
	public static <K, V, M extends Map<K, V>> Codec<M> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec, Function<Map<K, V>, M> mapCtor) {
		// Decodes into the standard map, then copies it through mapCtor; encoding passes the map
		// on unchanged.
		return Codec.unboundedMap(keyCodec, valueCodec).xmap(mapCtor, Function.identity());
	}

	/**
	 * Create an object codec with a base optional field and 2 other (possibly dependent) fields.
	 * @param base The base optional field. If missing use the other fields, otherwise set both and ignore the others.
	 * @param first The first field
	 * @param second The second field
	 * @param <E> Base and fields contained type
	 * @return Codec that can be either or both
	 */
	public static <E> MapCodec<Pair<E, E>> twoFieldsWithBase(MapCodec<Optional<E>> base, MapCodec<Optional<E>> first, MapCodec<Optional<E>> second) {
		// Encoding writes only the base when both values are equal, otherwise only first and
		// second. On decoding a present base overrides both fields; if the base is missing and
		// either field is also missing, orElseThrow throws.
		return RecordCodecBuilder.mapCodec(instance -> instance.group(
				base.forGetter(e -> e.getFirst().equals(e.getSecond()) ? Optional.of(e.getFirst()) : Optional.empty()),
				first.dependent(base, ignored -> Pair.of(Optional.empty(), base), (baseOpt, fOpt) -> baseOpt.isPresent() ? baseOpt : fOpt)
						.forGetter(e -> e.getFirst().equals(e.getSecond()) ? Optional.empty() : Optional.of(e.getFirst())),
				second.dependent(base, ignored -> Pair.of(Optional.empty(), base), (baseOpt, sOpt) -> baseOpt.isPresent() ? baseOpt : sOpt)
						.forGetter(e -> e.getFirst().equals(e.getSecond()) ? Optional.empty() : Optional.of(e.getSecond()))
		).apply(instance, (baseOpt, fOpt, sOpt) -> Pair.of(fOpt.orElseThrow(), sOpt.orElseThrow())));
	}

}
