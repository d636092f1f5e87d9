// Stand-in for Minecraft's Minecraft: the client; holds the level it plays in and its player (null until joined), the camera entity and what the player looks at, its options, font, mouse, window, sounds, texture atlases and models; reloads its resources, attacks, ticks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.Map;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.AtlasManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public Entity cameraEntity;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    public final Gui gui = new Gui();
    private final AtlasManager atlasManager = new AtlasManager();
    private final ModelManager modelManager = new ModelManager();
    private final DeltaTracker deltaTracker = new DeltaTracker();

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

    public ModelManager getModelManager() {
        return modelManager;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    /** Reads the client resources (assets/) through the game's and the mods' reload listeners. */
    public void reloadResourcePacks() {
        ResourceLoader.get(PackType.CLIENT_RESOURCES).reload(new MultiPackResourceManager(PackType.CLIENT_RESOURCES), Map.of(ResourceReloaderKeys.Client.MODELS, modelManager));
    }

    /** The attack key was pressed: true when the player swung at something. */
    public boolean startAttack() {
        if (hitResult == null) return false;
        // Nothing is attacked or swung here; Minecraft also hits the entity or starts breaking the
        // block.
        return hitResult.getType() != HitResult.Type.MISS;
    }

    public void tick() {
        gui.tick();
        if (level != null) level.tickBlockEntities();
        if (player != null) player.aiStep();
    }
}
