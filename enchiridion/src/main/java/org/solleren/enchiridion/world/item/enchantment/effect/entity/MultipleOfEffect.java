/*
 * Runs a wrapped entity effect a level-scaled number of times against the same entity and origin.
 * The record component is named amount, but the codec stores it under the key "count".
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public record MultipleOfEffect(EnchantmentEntityEffect effect, LevelBasedValue amount) implements EnchantmentEntityEffect {
    static final MapCodec<MultipleOfEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(
                            EnchantmentEntityEffect.CODEC.fieldOf("effect").forGetter(MultipleOfEffect::effect),
                            LevelBasedValue.CODEC.fieldOf("count").forGetter(MultipleOfEffect::amount)
                    )
                    .apply(inst, MultipleOfEffect::new)
    );

    @Override
    public void apply(@NonNull ServerLevel level, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        // The value is floored, so 2.7 gives two runs and 0.9 gives none. Any result below one,
        // negative ones included, skips the loop entirely.
        int count = Mth.floor(this.amount().calculate(enchantmentLevel));

        for (int j = 0; j < count; j++) {
            // Every run gets identical arguments, so any difference between runs has to come from
            // inside the wrapped effect itself.
            this.effect.apply(level, enchantmentLevel, item, entity, origin);
        }
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }
}
