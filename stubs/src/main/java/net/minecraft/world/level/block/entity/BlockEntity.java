// Stand-in for Minecraft's BlockEntity: extra data kept at a block; subclasses read saved data in loadAdditional.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private BlockState blockState;
    private Level level;
    private DataComponentMap components = DataComponentMap.EMPTY;
    /** Times setChanged was called. */
    public int changes;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setChanged() {
        // Only counts calls here; Minecraft's also marks the block entity's chunk as needing a
        // save.
        changes++;
    }

    /** The components the block entity carries, as its item form would. */
    public DataComponentMap components() {
        return components;
    }

    public void setComponents(DataComponentMap components) {
        this.components = components;
    }

    public final void loadCustomOnly(ValueInput input) {
        loadAdditional(input);
    }

    protected void loadAdditional(ValueInput input) {
    }
}
