/*
 * After each block state change on a server level, passes the level and the changed position to
 * the enchanting table particle helper so it can recompute providers around that block.
 */
package org.solleren.enchiridion.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.world.item.enchantment.table.provider.particle.EnchantingTableParticleHelper;

/**
 * A changed block may add, remove or block a provider of the enchanting tables around it.
 */
@Mixin(ServerLevel.class)
public class Mixin_ServerLevel {
    @Inject(method = "onBlockStateChange", at = @At("TAIL"))
    private void enchiridion$reloadEnchantingTables(BlockPos pos, BlockState oldState, BlockState newState, CallbackInfo ci) {
        // Runs at TAIL, so the helper sees the new state already in place, and it runs once for
        // every change reported on the server.
        EnchantingTableParticleHelper.reloadParticlePositionsAfterUpdate((ServerLevel) (Object) this, pos);
    }
}
