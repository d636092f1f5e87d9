// Stand-in for Minecraft's BlockInWorld: a position in a level, whose block state is read once and kept.
package net.minecraft.world.level.block.state.pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockInWorld {
    private final WorldGenLevel level;
    private final BlockPos pos;
    private BlockState state;

    public BlockInWorld(WorldGenLevel level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public BlockEntity getEntity() {
        // Not cached here, unlike Minecraft.
        return level.getBlockEntity(pos);
    }

    public BlockState getState() {
        if (state == null) state = level.getBlockState(pos);
        return state;
    }
}
