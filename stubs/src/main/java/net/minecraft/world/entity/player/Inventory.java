// Stand-in for Minecraft's Inventory: a player's inventory, which a menu is opened with; here only its player.
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
