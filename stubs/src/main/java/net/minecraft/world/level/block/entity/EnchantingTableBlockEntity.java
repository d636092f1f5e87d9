// Stand-in for Minecraft's EnchantingTableBlockEntity: the enchanting table's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class EnchantingTableBlockEntity extends BlockEntity {
    public EnchantingTableBlockEntity(BlockPos pos, BlockState state) {
        // Type is null here, unlike Minecraft.
        super(null, pos, state);
    }
}
