// Stand-in for Minecraft's SculkSpreader: spreads sculk charge through its cursors.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;

public class SculkSpreader {
    public static class ChargeCursor {
        private final BlockPos pos;
        private final int charge;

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
