/*
 * Puts the enchanted item on cooldown for a player hit by this effect, for a number of ticks
 * worked out from the enchantment level. Any other kind of entity is left alone. The codec reads
 * an optional "time" value, and codec() returns that codec so the effect can be written back out.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public record ApplyCooldownEffect(LevelBasedValue time) implements EnchantmentEntityEffect {
    /**
     * When "time" is missing, the default constant 1.0 gives a one-tick cooldown at every
     * enchantment level.
     */
    static final MapCodec<ApplyCooldownEffect> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(LevelBasedValue.CODEC
        .optionalFieldOf("time", LevelBasedValue.constant(1.0F))
        .forGetter(ApplyCooldownEffect::time)
        ).apply(instance,  ApplyCooldownEffect::new));

    @Override
    public void apply(@NonNull ServerLevel serverLevel, int enchantmentLevel, @NonNull EnchantedItemInUse item, @NonNull Entity entity, @NonNull Vec3 origin) {
        if (entity instanceof Player player) {
            // The level-based value is floored to whole ticks, so 2.9 gives 2 and 0.5 gives 0.
            player.getCooldowns().addCooldown(item.itemStack(), Mth.floor(this.time.calculate(enchantmentLevel)));
        }
    }

    @Override
    public @NonNull MapCodec<? extends EnchantmentEntityEffect> codec() {
        return CODEC;
    }
}
