// Stand-in for Minecraft's Block: a kind of block with one block state; liquids let rays pass unless fluids count.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean liquid;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean liquid) {
        this.liquid = liquid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
