// Stand-in for Minecraft's TargetedConditionalEffect: an effect with the party whose enchantment runs it and the party it acts on.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * No requirements field here, unlike Minecraft's optional one.
 */
public record TargetedConditionalEffect<T>(EnchantmentTarget enchanted, EnchantmentTarget affected, T effect) {
    public static <T> Codec<TargetedConditionalEffect<T>> codec(Codec<T> effectCodec) {
        return RecordCodecBuilder.create(i -> i.group(
                EnchantmentTarget.CODEC.fieldOf("enchanted").forGetter(TargetedConditionalEffect<T>::enchanted),
                EnchantmentTarget.CODEC.fieldOf("affected").forGetter(TargetedConditionalEffect<T>::affected),
                effectCodec.fieldOf("effect").forGetter(TargetedConditionalEffect<T>::effect)
        ).apply(i, TargetedConditionalEffect::new));
    }
}
