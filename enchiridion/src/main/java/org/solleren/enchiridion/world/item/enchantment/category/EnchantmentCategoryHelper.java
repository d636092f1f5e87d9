package org.solleren.enchiridion.world.item.enchantment.category;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.solleren.enchiridion.registry.EnchiridionRegistries;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.component.EnchantmentCategoryLimits;
import org.solleren.enchiridion.world.item.component.ItemEnchantmentCategories;

/**
 * Reads and keeps the enchantment categories of items.
 */
public class EnchantmentCategoryHelper {
    /**
     * Reversed, so a higher priority sorts first. Unbound holders score -1 instead of reading a
     * value they do not have; a bound category with priority below -1 still sorts after them.
     */
    private static final Comparator<Holder<EnchantmentCategory>> BY_PRIORITY = Comparator.comparingInt(
            // unbound categories rank below every bound one
            (Holder<EnchantmentCategory> category) -> !category.isBound() ? -1 : category.value().priority()
    ).reversed();

    /**
     * Every category that holds the enchantment, highest priority first.
     */
    public static List<Holder<EnchantmentCategory>> getAllEnchantmentCategories(RegistryAccess registries, Holder<Enchantment> enchantment) {
        // An enchantment that no category holds gives an empty list, not an error.
        return registries.lookupOrThrow(EnchiridionRegistries.ENCHANTMENT_CATEGORY).listElements()
                .filter(category -> category.value().enchantments().contains(enchantment))
                .<Holder<EnchantmentCategory>>map(category -> category)
                .sorted(BY_PRIORITY)
                .toList();
    }

    /**
     * Empty when no category holds the enchantment; callers pick their own fallback.
     */
    public static Optional<Holder<EnchantmentCategory>> getFirstEnchantmentCategoryForEnchantment(RegistryAccess registries, Holder<Enchantment> enchantment) {
        return getAllEnchantmentCategories(registries, enchantment).stream().findFirst();
    }

    /**
     * The highest-priority category the stack's categories component holds an enchantment in.
     */
    public static Optional<Holder<EnchantmentCategory>> getFirstEnchantmentCategoryForItemStack(ItemStack stack) {
        // An item without the component reads as empty and yields an empty result.
        ItemEnchantmentCategories categories = stack.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY);
        // Keys whose list is empty are skipped so they cannot win. min under the reversed
        // comparator picks the highest priority; among ties the first key met wins.
        return categories.keySet().stream()
                .filter(category -> !categories.get(category).isEmpty())
                .min(BY_PRIORITY);
    }

    /**
     * Whether the category is full, so that adding the enchantment would pass its limit. An
     * enchantment already in the category does not count against it; a category without a limit
     * is never full.
     */
    public static boolean isCategoryLimitReached(Holder<EnchantmentCategory> category, DataComponentType<ItemEnchantments> enchantmentsComponentType, ItemEnchantmentCategories categories, EnchantmentCategoryLimits limits, Holder<Enchantment> enchantment) {
        // A category missing from the limits map has no limit. The enchantment itself is left out
        // of the count, so a level change of one already placed always passes. Example: limit 2,
        // category holds A and B: adding C counts 2 >= 2, full; adding A counts 1, not full.
        OptionalInt limit = limits.getLimits().getOrDefault(category, OptionalInt.empty());
        return limit.isPresent() && categories.get(category).stream().filter(holder -> !holder.equals(enchantment)).count() >= limit.getAsInt();
    }

    /**
     * Places each enchantment on the item that no category holds yet into its highest-priority
     * category. An enchantment that no category holds goes to enchiridion:uncategorized.
     */
    public static void categorizeUncategorizedEnchantmentsOnItem(RegistryAccess registries, PatchedDataComponentMap components, DataComponentType<ItemEnchantments> enchantmentsComponentType) {
        // Placements already on the item are kept; only enchantments absent from every category
        // are added.
        ItemEnchantmentCategories.Mutable categories = new ItemEnchantmentCategories.Mutable(components.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY));
        for (Holder<Enchantment> enchantment : components.getOrDefault(enchantmentsComponentType, ItemEnchantments.EMPTY).keySet()) {
            if (!categories.contains(enchantment)) {
                // The uncategorized entry must exist in the registry, or getOrThrow throws here.
                categories.add(getFirstEnchantmentCategoryForEnchantment(registries, enchantment).orElseGet(() -> registries.getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED)), enchantment);
            }
        }
        // The component is written even when nothing was added.
        components.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), categories.toImmutable());
    }

    /**
     * Drops from the categories component every enchantment the item no longer has.
     */
    public static void removeInvalidEnchantmentsFromItem(RegistryAccess registries, PatchedDataComponentMap components, DataComponentType<ItemEnchantments> enchantmentsComponentType) {
        ItemEnchantments enchantments = components.getOrDefault(enchantmentsComponentType, ItemEnchantments.EMPTY);
        ItemEnchantmentCategories.Mutable categories = new ItemEnchantmentCategories.Mutable(components.getOrDefault(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), ItemEnchantmentCategories.EMPTY));
        // An entry stays only while the enchantments component still has its enchantment; with no
        // such component every entry goes.
        categories.removeIf((category, enchantment) -> !enchantments.keySet().contains(enchantment));
        components.set(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get(), categories.toImmutable());
    }
}
