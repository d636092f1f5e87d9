package org.solleren.enchiridion.platform;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * What each loader supplies to the common code.
 */
public interface EnchiridionPlatformHelper {
    boolean isModLoaded(String modId);

    /**
     * Whether the enchantment may be applied to the stack, as the loader decides it.
     */
    boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment);
}
