// Replacement for Fabric API's PlayerLookup: the players that see a position or an entity (here every player in that level).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.Collection;

public final class PlayerLookup {
    private PlayerLookup() {}

    /** The players in the entity's level, but the entity itself. */
    public static Collection<ServerPlayer> tracking(Entity entity) {
        return ((ServerLevel) entity.level()).getServer().getPlayerList().getPlayers().stream().filter(player -> player.level() == entity.level() && player != entity).toList();
    }

    /**
     * pos is ignored; Fabric returns only players tracking that chunk.
     */
    public static Collection<ServerPlayer> tracking(ServerLevel level, BlockPos pos) {
        return level.getServer().getPlayerList().getPlayers().stream().filter(player -> player.level() == level).toList();
    }
}
