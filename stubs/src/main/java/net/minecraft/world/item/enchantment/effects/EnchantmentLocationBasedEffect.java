// Stand-in for Minecraft's EnchantmentLocationBasedEffect: an enchantment effect tied to where its holder is; its type names its codec.
package net.minecraft.world.item.enchantment.effects;

import com.mojang.serialization.MapCodec;

public interface EnchantmentLocationBasedEffect {
    MapCodec<? extends EnchantmentLocationBasedEffect> codec();
}
