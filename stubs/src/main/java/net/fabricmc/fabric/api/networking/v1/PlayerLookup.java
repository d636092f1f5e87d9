// Replacement for Fabric API's PlayerLookup: the players that see a position (here every player in that level).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;

public final class PlayerLookup {
    private PlayerLookup() {}

    public static Collection<ServerPlayer> tracking(ServerLevel level, BlockPos pos) {
        return level.getServer().getPlayerList().getPlayers().stream().filter(player -> player.level() == level).toList();
    }
}
