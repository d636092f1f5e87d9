/*
 * Puts out a burning entity and plays the extinguish sound, unless the entity is still inside fire
 * or lava. The effect has no state, so it has one shared INSTANCE and a unit codec that always
 * decodes to that instance and writes no fields.
 */
package org.solleren.enchiridion.world.item.enchantment.effect.entity;

import com.mojang.serialization.MapCodec;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;

public class ExtinguishEffect implements EnchantmentEntityEffect {
    public static final ExtinguishEffect INSTANCE = new ExtinguishEffect();
    static final MapCodec<ExtinguishEffect> CODEC = MapCodec.unit(INSTANCE);

    @Override
    public void apply(@NonNull ServerLevel serverLevel, int enchantmentLevel, @NonNull EnchantedItemInUse item, Entity entity, @NonNull Vec3 origin) {
        // The box is shrunk by 1.0E-6 so that blocks only touching its faces don't count. Block
        // states are read only where they are loaded.
        if (entity.isOnFire() && serverLevel.getBlockStatesIfLoaded(entity.getBoundingBox().deflate(1.0E-6)).noneMatch(blockState -> blockState.is(BlockTags.FIRE) || blockState.is(Blocks.LAVA))) {
            if (!entity.isSilent()) {
                // The pitch is 1.6 plus the difference of two random floats times 0.4, which
                // spreads it between 1.2 and 2.0. A silent entity is still put out, but no sound
                // plays.
                serverLevel.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.GENERIC_EXTINGUISH_FIRE, entity.getSoundSource(), 0.7F, 1.6F + (entity.getRandom().nextFloat() - entity.getRandom().nextFloat()) * 0.4F);
            }
            entity.clearFire();
        }
    }

    @Override
    public @NonNull MapCodec<ExtinguishEffect> codec() {
        return CODEC;
    }
}
