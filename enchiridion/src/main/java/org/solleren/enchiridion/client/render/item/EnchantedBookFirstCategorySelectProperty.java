/*
 * Supplies the value that a select item model switches on for enchanted books. For a book whose
 * stored enchantments are present and shown, that value is the book's first enchantment category.
 * When the book has no category and categories are enabled, it is the uncategorized category
 * instead. The property returns null with no client level, with a hidden tooltip part, with no
 * stored enchantments, or with categories disabled and no category found.
 */
package org.solleren.enchiridion.client.render.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.config.EnchiridionConfig;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategoryHelper;
import org.solleren.enchiridion.world.item.enchantment.category.EnchiridionEnchantmentCategories;

/**
 * A {@link org.solleren.enchiridion.Enchiridion#ID}:enchanted_book_first_category_select select property implementation.
 *
 * <p>For use with {@link SelectItemModelProperty}
 */
public class EnchantedBookFirstCategorySelectProperty implements SelectItemModelProperty<Holder<EnchantmentCategory>> {
    /**
     * The property has no fields, so the unit codec builds a fresh instance on decode; case values
     * in the model JSON are decoded with EnchantmentCategory.CODEC, the same codec valueCodec
     * returns.
     */
    public static final SelectItemModelProperty.Type<EnchantedBookFirstCategorySelectProperty, Holder<EnchantmentCategory>> TYPE = SelectItemModelProperty.Type.create(
            MapCodec.unit(EnchantedBookFirstCategorySelectProperty::new),
            EnchantmentCategory.CODEC
    );

    @Override
    public @Nullable Holder<EnchantmentCategory> get(final @NonNull ItemStack itemStack, final @Nullable ClientLevel clientLevel, final @Nullable LivingEntity entity, final int seed, final @NonNull ItemDisplayContext displayContext) {
        // The uncategorized fallback needs the level's registry access, so nothing is selected
        // without a level.
        if (clientLevel == null) {
            return null;
        }

        final ItemEnchantments enchantments = itemStack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        final TooltipDisplay tooltipDisplay = itemStack.get(DataComponents.TOOLTIP_DISPLAY);

        // Same visibility test as the tint and condition: (no tooltip display, or both stored
        // enchantments and categories shown) and a non-empty enchantment set, since && binds
        // before ||.
        if ((tooltipDisplay == null
                || tooltipDisplay.shows(DataComponents.STORED_ENCHANTMENTS)
                && tooltipDisplay.shows(EnchiridionItemStackDataComponents.ENCHANTMENT_CATEGORIES.get()))
                && !enchantments.isEmpty())
            return EnchantmentCategoryHelper.getFirstEnchantmentCategoryForItemStack(itemStack)
                    .orElseGet(() -> {
                        // getOrThrow throws if the uncategorized key is missing from the registry;
                        // unlike the tint and condition, the returned holder is not checked with
                        // isBound.
                        if (EnchiridionConfig.HOLDER.get().enableCategories()) {
                            return clientLevel.registryAccess().getOrThrow(EnchiridionEnchantmentCategories.UNCATEGORIZED);
                        } else {
                            // With categories disabled and no first category found, the property
                            // yields null.
                            return null;
                        }
                    });
        else
            return null;
    }

    /**
     * Returns the same codec that was registered with TYPE for the case values.
     */
    @Override
    public Codec<Holder<EnchantmentCategory>> valueCodec() {
        return EnchantmentCategory.CODEC;
    }

    @Override
    public SelectItemModelProperty.Type<? extends SelectItemModelProperty<Holder<EnchantmentCategory>>, Holder<EnchantmentCategory>> type() {
        return TYPE;
    }
}
