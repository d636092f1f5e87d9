// Stand-in for Minecraft's ChiseledBookShelfBlockEntity: a bookshelf block entity holding six items.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChiseledBookShelfBlockEntity extends BlockEntity {
    public final ItemStack[] items = new ItemStack[6];

    public ChiseledBookShelfBlockEntity(BlockPos pos, BlockState state) {
        // Type is null here, not Minecraft's chiseled bookshelf type.
        super(null, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** The books it holds are its container component. */
    @Override
    public DataComponentMap components() {
        return DataComponentMap.builder().addAll(super.components()).set(DataComponents.CONTAINER, new ItemContainerContents(Arrays.stream(items).filter(stack -> !stack.isEmpty()).toList())).build();
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        updateState(slot);
    }

    /**
     * Does nothing here; Minecraft updates the block state's slot occupancy.
     */
    private void updateState(int slot) {
    }
}
