/*
 * Generates a getter for the random-enchant loot function's private options field, the optional
 * set of enchantment holders it was built with. An empty optional means no set was given.
 */
package org.solleren.enchiridion.fabric.mixin;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EnchantRandomlyFunction.class)
public interface Accessor_EnchantRandomlyFunction {
    @Accessor("options")
    Optional<HolderSet<Enchantment>> enchiridion$getOptions();
}
