/*
 * Chooses which item stacks get enchantment text colored (all, books only, or none), serialized
 * under those lowercase names.
 */
package org.solleren.enchiridion.client.config.tooltip;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.mixin.Invoker_EnchantmentHelper;

public enum TooltipItemOptions implements StringRepresentable {
    ALL("all"),
    BOOKS_ONLY("books_only"),
    NONE("none");

    public static final Codec<TooltipItemOptions> CODEC = StringRepresentable.fromValues(TooltipItemOptions::values);
    private final String name;

    TooltipItemOptions(String name) {
        this.name = name;
    }

    @Override
    public @NonNull String getSerializedName() {
        return this.name;
    }

    /**
     * BOOKS_ONLY accepts a stack only when the component type the invoker reports for it is
     * STORED_ENCHANTMENTS. NONE falls through to false.
     */
    public boolean resolveAllowed(ItemStack stack) {
        if (this == TooltipItemOptions.ALL) {
            return true;
        }
        if (this == TooltipItemOptions.BOOKS_ONLY) {
            return Invoker_EnchantmentHelper.enchiridion$invokeGetComponentType(stack) == DataComponents.STORED_ENCHANTMENTS;
        }

        return false;
    }
}
