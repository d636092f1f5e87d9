// Stand-in for Minecraft's AnvilScreen: the anvil's screen over its menu; drawing the background records the texture it asks for.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

/**
 * Unlike Minecraft's, this screen extends no container screen.
 */
public class AnvilScreen {
    private static final Identifier ANVIL_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/anvil.png");
    protected final AnvilMenu menu;
    /** The texture the last background pass drew. */
    public Identifier background;

    public AnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        this.menu = menu;
    }

    public void extractBackground(int mouseX, int mouseY, float partialTick) {
        this.background = ANVIL_LOCATION;
    }
}
