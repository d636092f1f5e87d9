// Stand-in for Minecraft's ChiseledBookShelfBlockEntity: a bookshelf block entity holding six items.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChiseledBookShelfBlockEntity extends BlockEntity {
    public final ItemStack[] items = new ItemStack[6];

    public ChiseledBookShelfBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }
}
