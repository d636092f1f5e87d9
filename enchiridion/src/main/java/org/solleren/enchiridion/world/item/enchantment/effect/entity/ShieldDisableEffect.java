/*
 * Interrupts blocking on the affected entity. When that entity is a living entity currently
 * blocking, the effect stops its item use and broadcasts entity event 30 through its level.
 * Players are also put on cooldown for the item they were using. Non-living entities, and living
 * ones that are not blocking, are left unchanged.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public record ShieldDisableEffect(LevelBasedValue duration) implements EnchantmentEntityEffect {
    static final MapCodec<ShieldDisableEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(LevelBasedValue.CODEC.fieldOf("duration").forGetter(ShieldDisableEffect::duration))
                    .apply(inst, ShieldDisableEffect::new)
    );

    @Override
    public void apply(@NonNull ServerLevel serverLevel, int level, @NonNull EnchantedItemInUse enchantedItem, @NonNull Entity entity, @NonNull Vec3 origin) {
        // The duration is used directly as ticks and floored, so 100.6 gives 100. It is computed
        // even when the entity is not blocking, but it is only used for players.
        int cooldownTicks = Mth.floor(this.duration.calculate(level));
        if (entity instanceof LivingEntity livingEntity && livingEntity.isBlocking()) {
            // Non-player living entities lose their block with no cooldown applied.
            if (livingEntity instanceof Player player) {
                // Reads the item in use before stopUsingItem clears it. Moving this after
                // stopUsingItem would lose the item.
                player.getCooldowns().addCooldown(player.getUseItem(), cooldownTicks);
            }

            livingEntity.stopUsingItem();
            // The event is broadcast after item use stops, and only on the blocking path.
            livingEntity.level().broadcastEntityEvent(livingEntity, (byte)30);
        }
    }

    @Override
    public @NonNull MapCodec<ShieldDisableEffect> codec() {
        return CODEC;
    }
}
