/*
 * Wraps another entity effect and runs it with the origin moved to the affected entity's current
 * position, so the origin the caller passed is ignored. The codec reads the wrapped effect from an
 * "effect" field.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public record LocatedAtEntityEffect(EnchantmentEntityEffect effect) implements EnchantmentEntityEffect {
    static final MapCodec<LocatedAtEntityEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(EnchantmentEntityEffect.CODEC.fieldOf("effect").forGetter(LocatedAtEntityEffect::effect))
                    .apply(inst, LocatedAtEntityEffect::new)
    );

    @Override
    public void apply(@NonNull ServerLevel level, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        // The level, enchantment level, item and entity pass through unchanged. Only the origin
        // argument is swapped for entity.position().
        this.effect.apply(level, enchantmentLevel, item, entity, entity.position());
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }
}
