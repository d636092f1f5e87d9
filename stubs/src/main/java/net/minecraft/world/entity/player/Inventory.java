// Stand-in for Minecraft's Inventory: a player's inventory; menus learn their player from it.
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }
}
