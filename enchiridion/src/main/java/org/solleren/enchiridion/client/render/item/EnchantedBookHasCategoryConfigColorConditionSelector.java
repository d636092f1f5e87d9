/*
 * Tells a conditional item model whether an enchanted book has a user-configured colour. It
 * resolves the book's primary category by the same rules as the tint and returns true only when
 * the client config holds book visuals for it. Because the checks mirror the tint's, the true
 * branch is taken exactly when the tint returns a configured colour rather than a fallback.
 */
package org.solleren.enchiridion.client.render.item;

import com.mojang.serialization.MapCodec;


import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.client.config.EnchiridionClientConfig;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

/**
 * A {@link org.solleren.enchiridion.Enchiridion#ID}:enchanted_book_has_category_config_color condition selector implementation
 *
 * <p>For use with {@link net.minecraft.client.renderer.item.properties.conditional.Condition}
 */
public class EnchantedBookHasCategoryConfigColorConditionSelector implements ConditionalItemModelProperty {
    /**
     * No fields, so the unit codec creates a new instance from the constructor on each decode.
     */
    public static final MapCodec<EnchantedBookHasCategoryConfigColorConditionSelector> CODEC = MapCodec.unit(EnchantedBookHasCategoryConfigColorConditionSelector::new);

    @Override
    public boolean get(final @NonNull ItemStack itemStack, final @Nullable ClientLevel clientLevel, final @Nullable LivingEntity entity, final int seed, final @NonNull ItemDisplayContext displayContext) {
        // Without a level the uncategorized fallback cannot be resolved, so the answer is false,
        // matching the tint's fallback.
        if (clientLevel == null)
            return false;

        final ItemEnchantments enchantments = itemStack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        final TooltipDisplay tooltipDisplay = itemStack.get(DataComponents.TOOLTIP_DISPLAY);
        // Parsed as (no tooltip display, or both stored enchantments and categories shown) and
        // non-empty enchantments, because && binds before ||.
        if ((tooltipDisplay == null
                || tooltipDisplay.shows(DataComponents.STORED_ENCHANTMENTS)
                && tooltipDisplay.shows(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()))
                && !enchantments.isEmpty()) {
            // Falls back to the uncategorized holder only when categories are enabled; getOrThrow
            // throws if that key is missing from the registry.
            final Holder<EnchantmentCategory> primary = EnchantmentCategoryHelper.getFirstEnchantmentCategoryForItemStack(itemStack).orElseGet(() -> {
                if (EnchiridionConfig.HOLDER.get().enableCategories()) {
                    return clientLevel.registryAccess().getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED);
                } else {
                    return null;
                }
            });
            // Null happens when categories are disabled and the book has no category; an unbound
            // holder cannot be looked up in the config.
            if (primary == null || !primary.isBound()) {
                return false;
            }

            // Only presence is tested here; the colour itself is read by the tint.
            return EnchiridionClientConfig.HOLDER.get().getBookVisuals(primary).isPresent();
        }
        // Hidden tooltip parts or an empty enchantment set mean no configured colour.
        return false;
    }

    @Override
    public @NonNull MapCodec<? extends ConditionalItemModelProperty> type() {
        return CODEC;
    }
}
