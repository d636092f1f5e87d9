// Stand-in for Minecraft's PlayerList: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * Minecraft also sends the login packets; this only records the player.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
        player.advancements = new PlayerAdvancements(player, player.level().getServer().getAdvancements());
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }
}
