// Stand-in for Minecraft's Minecraft: the client; holds the level it plays in (null until joined) and its texture atlases.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.AtlasManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    private final AtlasManager atlasManager = new AtlasManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }
}
