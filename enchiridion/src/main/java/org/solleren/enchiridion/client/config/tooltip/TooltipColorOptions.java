/*
 * Chooses which text in the category view gets color, and answers for one piece of text whether
 * coloring applies.
 */
package org.solleren.enchiridion.client.config.tooltip;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.NonNull;

public enum TooltipColorOptions implements StringRepresentable {
    CATEGORIES_AND_ENCHANTMENTS("categories_and_enchantments"),
    CATEGORIES("categories"),
    ENCHANTMENTS("enchantments"),
    NONE("none");

    public static final Codec<TooltipColorOptions> CODEC = StringRepresentable.fromValues(TooltipColorOptions::values);
    private final String name;

    TooltipColorOptions(String name) {
        this.name = name;
    }

    @Override
    public @NonNull String getSerializedName() {
        return this.name;
    }

    /**
     * CATEGORIES_AND_ENCHANTMENTS allows both kinds of text, CATEGORIES only category names,
     * ENCHANTMENTS only enchantment names, and NONE neither. Example: CATEGORIES with
     * isCategoryName false fails every check and returns false.
     */
    public boolean resolveAllowed(boolean isCategoryName) {
        if (this == TooltipColorOptions.CATEGORIES_AND_ENCHANTMENTS) {
            return true;
        }
        if (this == TooltipColorOptions.CATEGORIES && isCategoryName) {
            return true;
        }
        if (this == TooltipColorOptions.ENCHANTMENTS && !isCategoryName) {
            return true;
        }
        return false;
    }
}
