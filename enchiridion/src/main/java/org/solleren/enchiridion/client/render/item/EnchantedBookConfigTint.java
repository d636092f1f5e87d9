/*
 * Computes an enchanted book's tint from the user's client configuration. A book with stored
 * enchantments that are non-empty and shown in its tooltip is resolved to its first enchantment
 * category. If it has none, it falls back to the uncategorized category when categories are
 * enabled. That category's configured book colour is returned fully opaque, and the other cases
 * return fixed fallback values.
 */
package org.solleren.enchiridion.client.render.item;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.enchantment.category.CategoryVisuals;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

/**
 * An {@link ItemTintSource} for {@link org.solleren.enchiridion.Enchiridion#ID}:enchanted_book_category_config_color
 *
 * <p>The colour is determined by the user's configuration.
 * </p>
 */
public class EnchantedBookConfigTint implements ItemTintSource {
    /**
     * The tint has no configurable fields, so the unit codec yields this one shared instance on
     * every decode.
     */
    public static final MapCodec<EnchantedBookConfigTint> CODEC = MapCodec.unit(new EnchantedBookConfigTint());

    @Override
    public int calculate(final @NonNull ItemStack itemStack, final @Nullable ClientLevel clientLevel, final @Nullable LivingEntity entity) {
        // Without a client level there is no registry to resolve the uncategorized fallback from,
        // so the fallback value is returned at once.
        if (clientLevel == null) {
            return 0x0FFFFFFF;
        }

        final ItemEnchantments enchantments = itemStack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        final TooltipDisplay tooltipDisplay = itemStack.get(DataComponents.TOOLTIP_DISPLAY);
        // Because && binds tighter than ||, this reads as (no tooltip display component, or both
        // stored enchantments and enchantment categories shown) and at least one stored
        // enchantment; e.g. a book that hides only its categories gets the fallback value.
        if ((tooltipDisplay == null
                || tooltipDisplay.shows(DataComponents.STORED_ENCHANTMENTS)
                && tooltipDisplay.shows(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()))
                && !enchantments.isEmpty()) {
            // The stack's first category is used; if it has none and categories are enabled, the
            // uncategorized holder is fetched (getOrThrow throws if that key is absent), otherwise
            // primary becomes null.
            final Holder<EnchantmentCategory> primary = EnchantmentCategoryHelper.getFirstEnchantmentCategoryForItemStack(itemStack).orElseGet(() -> {
                if (EnchiridionConfig.HOLDER.get().enableCategories()) {
                    return clientLevel.registryAccess().getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED);
                } else {
                    return null;
                }
            });
            // A null or unbound holder cannot be looked up in the config, so 0xFFFFFF is returned
            // here rather than the fallback value used on the other paths.
            if (primary == null || !primary.isBound())
                return 0xFFFFFF;
            // A category with no configured visuals falls through to the fallback below;
            // ARGB.opaque forces full alpha whatever the configured colour holds.
            Optional<CategoryVisuals> categoryVisuals = EnchiridionClientConfig.HOLDER.get().getBookVisuals(primary);
            if (categoryVisuals.isPresent())
                return ARGB.opaque(categoryVisuals.get().bookColor().getValue());
        }
        return 0x0FFFFFFF;
    }

    @Override
    public @NonNull MapCodec<EnchantedBookConfigTint> type() {
        return CODEC;
    }
}
