/*
 * Replaces the enchanting table's client-side ambient particles: vanilla animateTick is cancelled
 * at its head, and each offset from the particle helper may spawn one of its particles.
 */
package org.solleren.enchiridion.mixin.client;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;

/**
 * Each synced provider position, with the game's 1 in 16 chance, spawns a particle from its list
 * that flies to the table, in place of the bookshelf particles.
 */
@Mixin(EnchantingTableBlock.class)
public class Mixin_EnchantingTableBlock {
    @Inject(method = "animateTick", at = @At("HEAD"), cancellable = true)
    private void enchiridion$spawnProviderParticles(BlockState state, Level level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // Each entry maps an offset from the table to the particles that position can emit.
        EnchantingTableParticleHelper.getRelativeParticlePositions(pos).forEach((offset, particles) -> {
            if (random.nextInt(16) == 0) {
                // Start is 2 blocks above the table's centre; velocity is the offset plus jitter,
                // x and z in [offset-0.5, offset+0.5) and y in (offset-2, offset-1].
                particles.getRandom(random).ifPresent(particle -> level.addParticle(particle, pos.getX() + 0.5, pos.getY() + 2.0, pos.getZ() + 0.5,
                        offset.getX() + random.nextFloat() - 0.5, offset.getY() - random.nextFloat() - 1.0F, offset.getZ() + random.nextFloat() - 0.5));
            }
        });
        // Cancels the whole vanilla method, even when the helper returns no positions.
        ci.cancel();
    }
}
