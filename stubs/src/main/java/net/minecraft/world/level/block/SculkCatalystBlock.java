// Stand-in for Minecraft's SculkCatalystBlock: the catalyst, whose block entity ticks its sculk spreader.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SculkCatalystBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SculkCatalystBlock extends Block implements EntityBlock {
    public SculkCatalystBlock() {
        super(false);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SculkCatalystBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returned for every type and side here; Minecraft gives none client-side or for another
        // block entity type.
        return (tickLevel, pos, tickState, blockEntity) -> SculkCatalystBlockEntity.serverTick(tickLevel, pos, tickState, (SculkCatalystBlockEntity) blockEntity);
    }
}
