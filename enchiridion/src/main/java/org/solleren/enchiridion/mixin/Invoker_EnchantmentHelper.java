package org.solleren.enchiridion.mixin;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * The component that holds a stack's enchantments: stored enchantments on books, else enchantments.
 */
@Mixin(EnchantmentHelper.class)
public interface Invoker_EnchantmentHelper {
    /**
     * Exposes EnchantmentHelper.getComponentType. The throwing body is replaced by Mixin and never
     * runs.
     */
    @Invoker("getComponentType")
    static DataComponentType<ItemEnchantments> enchiridion$invokeGetComponentType(ItemStack stack) {
        throw new AssertionError();
    }
}
