/*
 * Holds per-enchantment-category limits as a map from category holder to an optional integer. Any
 * present value below zero is rejected whenever an instance is constructed. The codec and stream
 * codec come from LimitComponent helpers, which are handed the private constructor as their
 * factory. Changes go through the nested Mutable builder, which copies the current map, edits the
 * copy and builds a new instance, so the check runs again on build.
 */
package org.solleren.enchiridion.world.item.component;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMaps;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.OptionalInt;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.item.component.limit.LimitComponent;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public class EnchantmentCategoryLimits implements LimitComponent<Holder<EnchantmentCategory>> {

	public static final EnchantmentCategoryLimits EMPTY = new EnchantmentCategoryLimits(
			Object2ObjectMaps.emptyMap()
	);
	public static final Codec<EnchantmentCategoryLimits> CODEC = LimitComponent.codec(EnchantmentCategory.CODEC,
			EnchantmentCategoryLimits::new
	);
	public static final StreamCodec<RegistryFriendlyByteBuf, EnchantmentCategoryLimits> STREAM_CODEC = LimitComponent.streamCodec(
			EnchantmentCategory.STREAM_CODEC,
			EnchantmentCategoryLimits::new
	);

	/**
	 * An empty OptionalInt is a valid entry, distinct from a missing key; zero is allowed,
	 * negatives are not.
	 */
	private final Object2ObjectMap<Holder<EnchantmentCategory>, OptionalInt> limits;

	private EnchantmentCategoryLimits(Object2ObjectMap<Holder<EnchantmentCategory>, OptionalInt> limits) {
		this.limits = limits;

		// Every entry is checked, so one bad value, such as a limit of -1, fails the whole
		// construction with IllegalArgumentException.
		for (Object2ObjectMap.Entry<Holder<EnchantmentCategory>, OptionalInt> entry : limits.object2ObjectEntrySet()) {
			OptionalInt limit = entry.getValue();
			if (limit.isPresent() && limit.getAsInt() < 0) {
				throw new IllegalArgumentException(
						"Enchantment category " + entry.getKey() + " has invalid limit " + limit.getAsInt()
				);
			}
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof EnchantmentCategoryLimits otherLimits)) {
			return false;
		}

		return otherLimits.limits.equals(this.limits);
	}

	@Override
	public int hashCode() {
		return this.limits.hashCode();
	}

	@Override
	public @NonNull String toString() {
		return "EnchantmentCategoryLimits{" + this.limits + "}";
	}

	/**
	 * Callers get a read-only view, so edits have to go through Mutable.
	 */
	@Override
	public Object2ObjectMap<Holder<EnchantmentCategory>, OptionalInt> getLimits() {
		return Object2ObjectMaps.unmodifiable(this.limits);
	}

	public static class Mutable {
		private final Object2ObjectOpenHashMap<Holder<EnchantmentCategory>, OptionalInt> limits;

		public Mutable(EnchantmentCategoryLimits immutable) {
			this.limits = new Object2ObjectOpenHashMap<>(immutable.limits);
		}

		/**
		 * Negative values are accepted here and only rejected when build() constructs the result.
		 * A repeated call for the same category replaces the earlier limit.
		 */
		public Mutable limit(Holder<EnchantmentCategory> category, int limit) {
			this.limits.put(category, OptionalInt.of(limit));
			return this;
		}

		public Mutable remove(Holder<EnchantmentCategory> category) {
			this.limits.remove(category);
			return this;
		}

		public EnchantmentCategoryLimits build() {
			return new EnchantmentCategoryLimits(limits);
		}

		@Override
		public int hashCode() {
			return limits.hashCode();
		}

		@Override
		public String toString() {
			return "EnchantmentCategoryLimits.Mutable{" + this.limits + "}";
		}
	}
}
