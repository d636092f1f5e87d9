// Stand-in for Minecraft's Minecraft: the client; holds the level it plays in and its player (null until joined), its options, font and texture atlases.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.AtlasManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    private final AtlasManager atlasManager = new AtlasManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }
}
