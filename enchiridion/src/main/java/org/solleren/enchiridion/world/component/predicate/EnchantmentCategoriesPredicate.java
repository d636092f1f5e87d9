/*
 * This item predicate checks the item's enchantment-category component in stages. It first
 * compares the enabled flag with the config switch, then checks required categories, then required
 * enchantments, then a count range per category. Any failing stage returns false at once. The
 * category list also narrows which entries the enchantment and count checks look at.
 */
package org.solleren.enchiridion.world.component.predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.advancements.predicates.MinMaxBounds;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.predicates.DataComponentPredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

public record EnchantmentCategoriesPredicate(Optional<HolderSet<EnchantmentCategory>> categories, Optional<HolderSet<Enchantment>> enchantments, MinMaxBounds.Ints amount, boolean enabled) implements DataComponentPredicate {
    public static final Codec<EnchantmentCategoriesPredicate> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    RegistryCodecs.homogeneousList(EnchiridionRegistries.ENCHANTMENT_CATEGORY).optionalFieldOf("categories").forGetter(EnchantmentCategoriesPredicate::categories),
                    RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).optionalFieldOf("enchantments").forGetter(EnchantmentCategoriesPredicate::enchantments),
                    MinMaxBounds.Ints.CODEC.optionalFieldOf("amount", MinMaxBounds.Ints.ANY).forGetter(EnchantmentCategoriesPredicate::amount),
                    Codec.BOOL.optionalFieldOf("enabled", true).forGetter(EnchantmentCategoriesPredicate::enabled)
            ).apply(
                    inst,
                    EnchantmentCategoriesPredicate::new
            )
    );
    public static final Type<EnchantmentCategoriesPredicate> TYPE = new ConcreteType<>(CODEC);

    /**
     * This constructor is for building the predicate in code, and it sets enabled to true,
     * matching the codec's default.
     */
    public EnchantmentCategoriesPredicate(Optional<HolderSet<EnchantmentCategory>> categories, Optional<HolderSet<Enchantment>> enchantments, MinMaxBounds.Ints amount) {
        this(categories, enchantments, amount, true);
    }

    @Override
    public boolean matches(@NonNull DataComponentGetter getter) {
        // With enabled false the result is inverted: the predicate matches only when categories
        // are switched off in config, regardless of what the item holds.
        if (!this.enabled) {
            return !EnchiridionConfig.HOLDER.get().enableCategories();
        }

        // An enabled predicate never matches while categories are switched off in config.
        if (!EnchiridionConfig.HOLDER.get().enableCategories()) {
            return false;
        }

        ItemEnchantmentCategories categories = getter.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);

        // Every listed category must be present on the item; a single missing one fails the check.
        if (this.categories.isPresent() && !this.categories.get().stream().allMatch(categories::hasCategory)) {
            return false;
        }

        // Copies the entries into a new map that the next step can trim. If two entries share a
        // key, the later list replaces the earlier one.
        Map<Holder<EnchantmentCategory>, List<Holder<Enchantment>>> map = categories.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (list, enchantments) -> enchantments));

        // Drops categories not named by the predicate. With no category list, all of the item's
        // categories stay.
        this.categories.ifPresent(holders -> map.keySet().removeIf(categoryHolder -> !holders.contains(categoryHolder)));

        if (this.enchantments.isPresent()) {
            List<Holder<Enchantment>> enchantmentsInCategories = map.values().stream().flatMap(Collection::stream).toList();
            Optional<Holder<EnchantmentCategory>> uncategorized = map.keySet().stream().filter(enchantmentCategoryHolder -> enchantmentCategoryHolder.is(EnchiridionEnchantmentCategories.UNCATEGORIZED)).findFirst();

            // This fails only when some listed enchantment is missing from every kept category and
            // no kept category is the uncategorized one. A kept uncategorized category lets any
            // enchantment pass.
            if (!this.enchantments.get().stream().allMatch(enchantmentsInCategories::contains) && uncategorized.isEmpty()) {
                return false;
            }
        }

        // ANY means no count limit, so the count check is skipped.
        if (!this.amount.isAny()) {
            // Every kept category's list size must fall in range. For example, amount 1..2 with
            // lists of sizes 1 and 3 fails on the 3. An empty map passes, because allMatch over no
            // elements is true.
            return map.values().stream().allMatch(list -> this.amount.matches(list.size()));
        } else {
            return true;
        }
    }
}
