// Stand-in for Minecraft's MinecraftServer: the server, with its registries, reloadable registries (loot tables) and saved data, ticked by the host.
package net.minecraft.server;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.item.crafting.RecipeManager;

import com.mojang.datafixers.DataFixer;
import java.nio.file.Path;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.profiling.jfr.JvmProfiler;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;
import net.minecraft.world.level.storage.SavedDataStorage;

public class MinecraftServer extends ReentrantBlockableEventLoop<TickTask> {
    private final RegistryAccess.Frozen registries;
    private final SavedDataStorage savedDataStorage;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;
    private final RecipeManager recipeManager;
    private final ServerAdvancementManager advancements;
    /** Replaced when data packs are (re)loaded. */
    public ReloadableServerRegistries.Holder reloadableRegistries;

    public MinecraftServer(Path dataFolder, DataFixer fixerUpper, RegistryAccess.Frozen registries) {
        super("Server", false);
        this.registries = registries;
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(registries);
        this.savedDataStorage = new SavedDataStorage(dataFolder, fixerUpper, registries);
        this.recipeManager = new RecipeManager(new MultiPackResourceManager(PackType.SERVER_DATA), registries);
        this.advancements = new ServerAdvancementManager(new MultiPackResourceManager(PackType.SERVER_DATA), registries);
        this.overworld = new ServerLevel(this);
    }

    /** One pass of the game's server loop: the level and the players tick, then the profiler is told. The host calls it once a tick. */
    public void runServer() {
        overworld.tick();
        // A fixed 50 ms here; Minecraft passes its measured average tick time.
        JvmProfiler.INSTANCE.onServerTick(50.0F);
    }

    /**
     * Never rejects here; Minecraft throws RejectedExecutionException once stopped.
     */
    public void executeIfPossible(Runnable task) {
        execute(task);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registries;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public SavedDataStorage getDataStorage() {
        return savedDataStorage;
    }
}
