// Stand-in for Minecraft's Minecraft: the client; holds the level it plays in and its player (null until joined), its options, font, mouse, window, sounds and texture atlases.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.AtlasManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final AtlasManager atlasManager = new AtlasManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }
}
