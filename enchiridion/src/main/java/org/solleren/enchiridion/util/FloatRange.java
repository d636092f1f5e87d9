/*
 * Float range whose bounds are loot NumberProviders, evaluated against a LootContext each time it
 * clamps, tests or measures a value. The constructor picks a limiter and predicate pair once from
 * which bounds exist, so clamp and test only delegate to it. CODEC reads either a bare number,
 * giving an exact range, or an object with optional min and max. When writing, it turns an exact
 * constant range back into a bare number.
 */
package org.solleren.enchiridion.util;

import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

import org.jspecify.annotations.Nullable;

public class FloatRange {
	/**
	 * Both fields are optional here; the rule that at least one bound must be present is added
	 * only by CODEC's validate.
	 */
	private static final Codec<FloatRange> RECORD_CODEC = RecordCodecBuilder.create(
			instance -> instance.group(
							NumberProviders.CODEC.optionalFieldOf("min").forGetter(range -> Optional.ofNullable(range.min)),
							NumberProviders.CODEC.optionalFieldOf("max").forGetter(range -> Optional.ofNullable(range.max))
					)
					.apply(instance, FloatRange::new)
	);

	/**
	 * A bare number such as 2.5 is narrowed to float and becomes exact(2.5f); an object with
	 * neither min nor max fails to decode.
	 */
	public static final Codec<FloatRange> CODEC = Codec.either(
			Codec.DOUBLE, RECORD_CODEC.validate(range -> range.min == null && range.max == null ?
					DataResult.error(() -> "FloatRange requires a 'min' or a 'max' field.") :
					DataResult.success(range)
			)
	).xmap(
			either -> either.map(aDouble -> exact(aDouble.floatValue()), Function.identity()),
			range -> {
				// A range whose min and max are the same constant is written as a plain number, so
				// exact(2.5f) writes 2.5; any other range is written as the object.
				OptionalDouble exactValue = range.unpackExact();
				return exactValue.isPresent() ? Either.left(exactValue.getAsDouble()) : Either.right(range);
			}
	);

	/**
	 * A null bound means that side is open; a range decoded through CODEC always has at least one
	 * bound set.
	 */
	@Nullable
	private final NumberProvider min;
	@Nullable
	private final NumberProvider max;
	/**
	 * Chosen once from which bounds are null, yet each call still evaluates the providers, because
	 * they take the context and may vary with it.
	 */
	private final FloatRange.FloatLimiter limiter;
	private final FloatRange.FloatChecker predicate;

	private FloatRange(Optional<NumberProvider> min, Optional<NumberProvider> max) {
		this(min.orElse(null), max.orElse(null));
	}

	private FloatRange(@Nullable NumberProvider min, @Nullable NumberProvider max) {
		this.min = min;
		this.max = max;
		// With no bounds, every value passes unchanged; with only an upper bound of 5, clamp turns
		// 7 into 5 and test rejects 7.
		if (min == null) {
			if (max == null) {
				this.limiter = (lootContext, f) -> f;
				this.predicate = (lootContext, f) -> true;
			} else {
				this.limiter = (context, f) -> Math.min(max.getFloat(context), f);
				this.predicate = (context, f) -> f <= max.getFloat(context);
			}
		} else if (max == null) {
			this.limiter = (context, f) -> Math.max(min.getFloat(context), f);
			this.predicate = (context, f) -> f >= min.getFloat(context);
		} else {
			// Mth.clamp takes the lower bound first: with min 2 and max 5, input 7 gives 5 and
			// input 1 gives 2, and both bounds are inclusive in the predicate.
			this.limiter = (context, f) -> Mth.clamp(f, min.getFloat(context), max.getFloat(context));
			this.predicate = (context, f) -> f >= min.getFloat(context) && f <= max.getFloat(context);
		}
	}

	/**
	 * Shares one ConstantValue for both bounds, which is what lets unpackExact write the range
	 * back as a bare number.
	 */
	public static FloatRange exact(float value) {
		ConstantValue constantProvider = ConstantValue.exactly(value);
		return new FloatRange(Optional.of(constantProvider), Optional.of(constantProvider));
	}

	public static FloatRange range(float min, float max) {
		return new FloatRange(Optional.of(ConstantValue.exactly(min)), Optional.of(ConstantValue.exactly(max)));
	}

	public static FloatRange lowerBound(float min) {
		return new FloatRange(Optional.of(ConstantValue.exactly(min)), Optional.empty());
	}

	public static FloatRange upperBound(float max) {
		return new FloatRange(Optional.empty(), Optional.of(ConstantValue.exactly(max)));
	}

	/**
	 * Collects the context parameters that either bound provider reads; an absent bound adds
	 * nothing, so an unbounded range yields an empty set.
	 */
	public Set<ContextKey<?>> getReferencedContextParams() {
		ImmutableSet.Builder<ContextKey<?>> builder = ImmutableSet.builder();
		if (this.min != null) {
			builder.addAll(this.min.getReferencedContextParams());
		}
		if (this.max != null) {
			builder.addAll(this.max.getReferencedContextParams());
		}

		return builder.build();
	}

	public float clamp(LootContext context, float input) {
		return this.limiter.apply(context, input);
	}

	public boolean test(LootContext context, float input) {
		return this.predicate.test(context, input);
	}

	/**
	 * Distance to the nearer bound, even for an input inside the range. With min 2 and max 5,
	 * input 7 gives 2 and input 3 gives 1. It throws when neither bound is set.
	 */
	public double difference(LootContext context, float input) {
		if (this.max != null) {
			if (this.min != null) {
				return Math.min(Math.abs(this.min.getFloat(context) - input), Math.abs(this.max.getFloat(context) - input));
			}

			return Math.abs(this.max.getFloat(context) - input);
		}
		if (this.min == null) {
			throw new NullPointerException("FloatRange must have a min or max value.");
		} else {
			return Math.abs(this.min.getFloat(context) - input);
		}
	}

	private OptionalDouble unpackExact() {
		// Only a constant bound equal on both sides counts; two null bounds, or equal non-constant
		// providers, yield empty.
		if (Objects.equals(this.min, this.max) && this.min instanceof ConstantValue constantValue) {
			return OptionalDouble.of(constantValue.value());
		} else {
			return OptionalDouble.empty();
		}
	}

	/**
	 * Stands in for Predicate or Function here, taking the loot context and an unboxed float.
	 */
	@FunctionalInterface
	interface FloatChecker {
		boolean test(LootContext context, float value);
	}

	@FunctionalInterface
	interface FloatLimiter {
		float apply(LootContext context, float value);
	}
}
