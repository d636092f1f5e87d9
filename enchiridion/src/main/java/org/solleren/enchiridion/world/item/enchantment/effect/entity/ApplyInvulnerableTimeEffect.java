/*
 * Raises an entity's invulnerability timer to a value worked out from the enchantment level, and
 * never shortens a timer that is already longer. The required "value" field gives the level-based
 * amount, and codec() returns the codec that reads it.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public record ApplyInvulnerableTimeEffect(LevelBasedValue value)  implements EnchantmentEntityEffect {
    static final MapCodec<ApplyInvulnerableTimeEffect> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(LevelBasedValue.CODEC
            .fieldOf("value")
            .forGetter(ApplyInvulnerableTimeEffect::value)
    ).apply(instance, ApplyInvulnerableTimeEffect::new));

    @Override
    public void apply(@NonNull ServerLevel serverLevel, int enchantmentLevel, @NonNull EnchantedItemInUse item, Entity entity, @NonNull Vec3 origin) {
        // The int cast truncates toward zero, so 10.7 becomes 10. A current timer of 15 is kept as
        // 15, and a timer of 5 is raised to 10.
        entity.invulnerableTime = Math.max((int) this.value.calculate(enchantmentLevel), entity.invulnerableTime);
    }

    @Override
    public @NonNull MapCodec<ApplyInvulnerableTimeEffect> codec() {
        return CODEC;
    }
}
