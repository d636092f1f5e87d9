// Stand-in for Minecraft's BlockHitResult: the block where a ray stopped (or ended, on a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this(location, blockPos, false);
    }

    private BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.miss = miss;
    }

    /**
     * Unlike Minecraft's class, no hit face is kept here, and miss takes no direction.
     */
    public static BlockHitResult miss(Vec3 location, BlockPos blockPos) {
        return new BlockHitResult(location, blockPos, true);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
