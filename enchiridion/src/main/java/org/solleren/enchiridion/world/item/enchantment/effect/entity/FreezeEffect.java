/*
 * Freezes the entity an enchantment effect hits for a level-scaled number of ticks and tags it
 * with an entity data component that marks the freeze as coming from this effect. The codec reads
 * a single "duration" value. apply scales that value by 40 and leaves a larger frozen count
 * already in place untouched. Otherwise it overwrites the count and sets the marker.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import lgbt.greenhouse.cowponents.entities.api.v1.CowponentsEntityHelper;

import net.minecraft.util.Mth;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.world.component.EnchiridionEntityDataComponents;
import org.solleren.enchiridion.world.item.enchantment.effect.entity.sided.SidedEnchantmentEntityEffectInstance;

public record FreezeEffect(LevelBasedValue duration) implements SidedEnchantmentEntityEffectInstance {
    static final MapCodec<FreezeEffect> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(LevelBasedValue.CODEC.fieldOf("duration").forGetter(FreezeEffect::duration))
                    .apply(inst, FreezeEffect::new)
    );

    @Override
    public void apply(@NonNull Level world, int level, @NonNull EnchantedItemInUse enchantedItem, Entity entity, @NonNull Vec3 origin) {
        // Example: a duration that calculates to 1.5 gives floor(60.0) = 60 ticks.
        int freezeTicks = Mth.floor(this.duration.calculate(level) * 40.0F);
        // An equal value does not return, so applying the same duration again still rewrites the
        // count and the marker.
        if (freezeTicks < entity.getTicksFrozen()) {
            return;
        }
        // Adds the entity's own freeze threshold so it ends up fully frozen with freezeTicks to spare.
        entity.setTicksFrozen(freezeTicks + entity.getTicksRequiredToFreeze());
        // The marker is set only after the count is written, and never on the early-return path.
        CowponentsEntityHelper.set(entity, EnchiridionEntityDataComponents.FROZEN_BY_ENCHANTMENT.get(), Unit.INSTANCE);
    }

    @Override
    public @NonNull MapCodec<FreezeEffect> codec() {
        return CODEC;
    }
}
