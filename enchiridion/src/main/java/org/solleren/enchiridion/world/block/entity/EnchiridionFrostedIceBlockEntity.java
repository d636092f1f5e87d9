package org.solleren.enchiridion.world.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The frosted ice's block entity; it holds nothing of its own and marks the ice as the mod's.
 */
public class EnchiridionFrostedIceBlockEntity extends BlockEntity {
    /**
     * Needs the FROSTED_ICE entry to exist before any instance is created.
     */
    public EnchiridionFrostedIceBlockEntity(BlockPos pos, BlockState state) {
        super(EnchiridionBlockEntityTypes.FROSTED_ICE.get(), pos, state);
    }
}
