// Stand-in for Minecraft's ContainerLevelAccess: the level and position of the block a menu was opened at (none for the client's menus).
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import java.util.function.BiConsumer;

public record ContainerLevelAccess(Level level, BlockPos pos) {
    /** The client's menus: no level, nothing runs. */
    public static final ContainerLevelAccess NULL = new ContainerLevelAccess(null, null);

    public static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess(level, pos);
    }

    public void execute(BiConsumer<Level, BlockPos> action) {
        if (level != null) action.accept(level, pos);
    }
}
