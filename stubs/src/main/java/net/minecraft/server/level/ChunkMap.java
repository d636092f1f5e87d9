// Stand-in for Minecraft's ChunkMap: every player in the level tracks every chunk.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final ServerLevel level;

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public List<ServerPlayer> getPlayers(ChunkPos pos, boolean boundaryOnly) {
        // The position and boundaryOnly are ignored.
        return level.getServer().getPlayerList().getPlayers().stream().filter(player -> player.level() == level).toList();
    }
}
