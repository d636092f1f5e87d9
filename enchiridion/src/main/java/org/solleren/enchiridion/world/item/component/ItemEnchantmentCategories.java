/*
 * Maps enchantment categories to the enchantments listed under each, as an immutable value with
 * data and network codecs, lookups, and a priority-based choice of one category per enchantment.
 * Both codecs copy the decoded map into an open hash map before wrapping it. Edits go through the
 * nested Mutable, which deep-copies every list into a growable one and changes it through add,
 * remove, overwrite and removeIf. It then hands back a value via toImmutable. Both
 * findFirstCategory and Mutable.remove(enchantment) rank a category by its priority, with unbound
 * holders counted as -1.
 */
package org.solleren.enchiridion.world.item.component;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMaps;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectImmutableList;
import it.unimi.dsi.fastutil.objects.ObjectLists;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public class ItemEnchantmentCategories {
	public static final ItemEnchantmentCategories EMPTY = new ItemEnchantmentCategories(
			new Object2ObjectOpenHashMap<>()
	);

	/**
	 * Each category key maps to a list of enchantments. Decoded lists are wrapped as
	 * ObjectImmutableList, and encoding hands out the internal map as is.
	 */
	public static final Codec<ItemEnchantmentCategories> CODEC = Codec.unboundedMap(
			EnchantmentCategory.CODEC,
			Enchantment.CODEC.listOf().<List<Holder<Enchantment>>>xmap(ObjectImmutableList::new, Function.identity())
	).xmap(
			map -> new ItemEnchantmentCategories(new Object2ObjectOpenHashMap<>(map)),
			categories -> categories.categoriesForEnchantments
	);

	/**
	 * The decoder fills an array map presized to the received entry count, typed through the cast
	 * as the Object2ObjectMap the map codec expects. That map is then copied into the open hash
	 * map the constructor takes.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemEnchantmentCategories> STREAM_CODEC = ByteBufCodecs.map(
					size -> (Object2ObjectMap<Holder<EnchantmentCategory>, List<Holder<Enchantment>>>) new Object2ObjectArrayMap<Holder<EnchantmentCategory>, List<Holder<Enchantment>>>(size),
					EnchantmentCategory.STREAM_CODEC,
					ByteBufCodecs.holderRegistry(Registries.ENCHANTMENT)
							 .apply(ByteBufCodecs.list())
			)
			.map(
					map -> new ItemEnchantmentCategories(new Object2ObjectOpenHashMap<>(map)),
					itemEnchantmentCategories -> itemEnchantmentCategories.categoriesForEnchantments
			);

	private final Object2ObjectOpenHashMap<Holder<EnchantmentCategory>,
			List<Holder<Enchantment>>> categoriesForEnchantments;

	private ItemEnchantmentCategories(
			Object2ObjectOpenHashMap<Holder<EnchantmentCategory>,
					List<Holder<Enchantment>>> categoriesForEnchantments
	) {
		this.categoriesForEnchantments = categoriesForEnchantments;
	}

	public ObjectSet<Object2ObjectMap.Entry<Holder<EnchantmentCategory>, List<Holder<Enchantment>>>> entrySet() {
		return Object2ObjectMaps.unmodifiable(this.categoriesForEnchantments).object2ObjectEntrySet();
	}

	public ObjectSet<Holder<EnchantmentCategory>> keySet() {
		return Object2ObjectMaps.unmodifiable(this.categoriesForEnchantments).keySet();
	}

	/**
	 * Returns the highest-priority category whose list holds the enchantment, or null when none
	 * does. Example: an enchantment listed under A (priority 5) and B (priority 2) gives A. When
	 * priorities are equal, the result depends on the hash map's iteration order.
	 */
	public @Nullable Holder<EnchantmentCategory> findFirstCategory(Holder<Enchantment> enchantment) {

		return this.categoriesForEnchantments.entrySet().stream()
				.filter(entry -> entry.getValue().contains(enchantment))
				// unbound categories rank below every bound one
				.max(Comparator.comparingInt(entry -> !entry.getKey().isBound() ? -1 : entry.getKey().value().priority()))
				.map(Map.Entry::getKey)
				.orElse(null);
	}

	public boolean hasCategory(Holder<EnchantmentCategory> category) {
		return this.categoriesForEnchantments.containsKey(category);
	}

	/**
	 * Returns an independent copy, so changes to it never reach this instance; an absent category
	 * yields an empty list rather than null.
	 */
	public List<Holder<Enchantment>> get(Holder<EnchantmentCategory> category) {
		if (!this.categoriesForEnchantments.containsKey(category)) {
			return Collections.emptyList();
		}
		return List.copyOf(this.categoriesForEnchantments.get(category));
	}

	public boolean contains(Holder<Enchantment> enchantment) {
		return this.categoriesForEnchantments.values().stream().anyMatch((holders) -> holders.contains(enchantment));
	}

	/**
	 * A map whose categories all have empty lists, such as {A: []}, also counts as empty.
	 */
	public boolean isEmpty() {
		return this.categoriesForEnchantments.isEmpty() || this.categoriesForEnchantments.values().stream()
				.allMatch(List::isEmpty);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ItemEnchantmentCategories otherCategories)) {
			return false;
		}
		return otherCategories.categoriesForEnchantments.equals(this.categoriesForEnchantments);
	}

	@Override
	public int hashCode() {
		return this.categoriesForEnchantments.hashCode();
	}

	@Override
	public @NonNull String toString() {
		return "ItemEnchantmentCategories{" + this.categoriesForEnchantments + "}";
	}

	public static class Mutable {
		private final Object2ObjectOpenHashMap<Holder<EnchantmentCategory>,
				List<Holder<Enchantment>>> enchantmentCategories;

		/**
		 * Each list is copied into an ObjectArrayList because lists decoded by CODEC are
		 * immutable, and the edits below must not touch the source instance.
		 */
		public Mutable(ItemEnchantmentCategories immutable) {
			var newCategories = new Object2ObjectOpenHashMap<Holder<EnchantmentCategory>,
					List<Holder<Enchantment>>>();

			for (Map.Entry<Holder<EnchantmentCategory>, List<Holder<Enchantment>>> entry : immutable.categoriesForEnchantments.entrySet()) {
				newCategories.put(entry.getKey(), new ObjectArrayList<>(entry.getValue()));
			}
			this.enchantmentCategories = newCategories;
		}

		public int size() {
			return this.enchantmentCategories.size();
		}

		public boolean isEmpty() {
			return this.enchantmentCategories.isEmpty();
		}

		public boolean contains(Holder<EnchantmentCategory> category, Holder<Enchantment> enchantment) {
			return this.enchantmentCategories.getOrDefault(category, ObjectLists.emptyList()).contains(enchantment);
		}

		public boolean contains(Holder<Enchantment> enchantment) {
			return this.enchantmentCategories.values().stream()
					.anyMatch((holders) -> holders.contains(enchantment));
		}

		/**
		 * The removal must come first, since add ignores an enchantment that is already listed
		 * under any category.
		 */
		public void overwrite(Holder<EnchantmentCategory> category, Holder<Enchantment> enchantment) {
			remove(enchantment);
			add(category, enchantment);
		}

		/**
		 * Does nothing when the enchantment is already listed under any category. Otherwise it
		 * creates the category's list on first use and appends to it.
		 */
		public void add(Holder<EnchantmentCategory> category, Holder<Enchantment> enchantment) {
			if (contains(enchantment)) {
				return;
			}

			this.enchantmentCategories.computeIfAbsent(category, (key) -> new ObjectArrayList<>()).add(enchantment);
		}

		/**
		 * Returns early when the enchantment is nowhere in the map. A category whose list becomes
		 * empty is removed from the map. An absent category reads as an empty list, so the call
		 * then leaves the map unchanged.
		 */
		public void remove(Holder<EnchantmentCategory> category, Holder<Enchantment> enchantment) {
			if (!contains(enchantment)) {
				return;
			}

			this.enchantmentCategories.getOrDefault(category, Collections.emptyList()).remove(enchantment);
			if (this.enchantmentCategories.getOrDefault(category, Collections.emptyList()).isEmpty()) {
				this.enchantmentCategories.remove(category);
			}
		}

		/**
		 * Tests every category–enchantment pair and removes the matching enchantments. Entries
		 * whose list is null or ends up empty are dropped through the iterator, which allows
		 * removal during the loop. Example: with {A: [x, y]} and a predicate matching x and y, A
		 * is removed.
		 */
		public void removeIf(BiPredicate<Holder<EnchantmentCategory>, Holder<Enchantment>> predicate) {
			Iterator<Map.Entry<Holder<EnchantmentCategory>, List<Holder<Enchantment>>>> entries = this.enchantmentCategories
					.entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry<Holder<EnchantmentCategory>, List<Holder<Enchantment>>> entry = entries.next();

				if (entry.getValue() == null) {
					entries.remove();
					continue;
				}

				entry.getValue().removeIf(enchantmentHolder -> predicate.test(entry.getKey(), enchantmentHolder));

				if (entry.getValue().isEmpty()) {
					entries.remove();
				}
			}
		}

		/**
		 * Uses the same ranking as findFirstCategory, so for an enchantment listed under several
		 * categories, each call removes it only from the highest-priority one.
		 */
		public void remove(Holder<Enchantment> enchantment) {
			if (!contains(enchantment)) {
				return;
			}

			Holder<EnchantmentCategory> category = this.enchantmentCategories.entrySet().stream()
					.filter(entry -> entry.getValue().contains(enchantment))
					// unbound categories rank below every bound one
					.max(Comparator.comparingInt(entry -> !entry.getKey().isBound() ? -1 : entry.getKey()
							.value()
							.priority()))
					.map(Map.Entry::getKey)
					.orElse(null);
			if (category == null) {
				return;
			}

			remove(category, enchantment);
		}

		/**
		 * An empty builder yields the shared EMPTY constant instead of a new instance.
		 */
		public ItemEnchantmentCategories toImmutable() {
			if (enchantmentCategories.isEmpty()) {
				return EMPTY;
			}
			return new ItemEnchantmentCategories(this.enchantmentCategories);
		}

		@Override
		public int hashCode() {
			return this.enchantmentCategories.hashCode();
		}

		@Override
		public String toString() {
			return "ItemEnchantmentCategories.Mutable{" + this.enchantmentCategories + "}";
		}
	}
}
