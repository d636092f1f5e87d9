// Stand-in for Minecraft's SculkSpreader: spreads sculk charge through its cursors; a cursor on a SculkBehaviour block hands its charge to it.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

public class SculkSpreader {
    private List<ChargeCursor> cursors = new ArrayList<>();

    public void addCursors(BlockPos pos, int charge) {
        cursors.add(new ChargeCursor(pos, charge));
    }

    /** Spreading sculk is not modelled: cursors elsewhere keep their charge. */
    public void updateCursors(LevelAccessor level, BlockPos pos, RandomSource random, boolean shouldConvertBlocks) {
        for (ChargeCursor cursor : cursors) {
            if (level.getBlockState(cursor.pos).getBlock() instanceof SculkBehaviour behaviour)
                cursor.charge = behaviour.attemptUseCharge(cursor, level, pos, random, this, shouldConvertBlocks);
        }
        cursors.removeIf(cursor -> cursor.charge <= 0);
    }

    public static class ChargeCursor {
        private final BlockPos pos;
        private int charge;

        public ChargeCursor(BlockPos pos, int charge) {
            this.pos = pos;
            this.charge = charge;
        }

        public BlockPos getPos() {
            return pos;
        }

        public int getCharge() {
            return charge;
        }
    }
}
