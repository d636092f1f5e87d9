// Stand-in for Minecraft's ServerChunkCache: the tickets that keep chunks loaded are recorded; every chunk counts as loaded.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

import java.util.ArrayList;
import java.util.List;

public class ServerChunkCache {
    public final List<Ticket> tickets = new ArrayList<>();
    public final ChunkMap chunkMap;

    ServerChunkCache(ServerLevel level) {
        chunkMap = new ChunkMap(level);
    }

    public void addTicketAndLoadWithRadius(TicketType type, ChunkPos pos, int radius) {
        // Only records the ticket; no chunk is loaded.
        tickets.add(new Ticket(type, pos, radius));
    }

    public record Ticket(TicketType type, ChunkPos pos, int radius) {
    }
}
