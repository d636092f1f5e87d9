// Stand-in for Minecraft's EnchantmentValueEffect: changes a number for an enchantment level; read from data by its type ("minecraft:add" is registered).
package net.minecraft.world.item.enchantment.effects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;

public interface EnchantmentValueEffect {
    Codec<EnchantmentValueEffect> CODEC = BuiltInRegistries.ENCHANTMENT_VALUE_EFFECT_TYPE.byNameCodec().dispatch(EnchantmentValueEffect::codec, Function.identity());
    MapCodec<AddValue> ADD = Registry.register(BuiltInRegistries.ENCHANTMENT_VALUE_EFFECT_TYPE, "add", AddValue.CODEC);

    float process(int enchantmentLevel, RandomSource random, float value);

    MapCodec<? extends EnchantmentValueEffect> codec();
}
