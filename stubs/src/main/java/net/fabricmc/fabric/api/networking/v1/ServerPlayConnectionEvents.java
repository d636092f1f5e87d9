// Replacement for Fabric API's ServerPlayConnectionEvents: JOIN, fired when a player has joined the server (given the player and the server).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, listeners -> (player, server) -> {
        for (Join listener : listeners) listener.onPlayReady(player, server);
    });

    private ServerPlayConnectionEvents() {}

    public interface Join {
        void onPlayReady(ServerPlayer player, MinecraftServer server);
    }
}
