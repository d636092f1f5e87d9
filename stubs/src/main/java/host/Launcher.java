// Host part: launcher standing in for Fabric Loader's game start (NeoForge's when the agent's argument is "neoforge"), then the client's session (join, block entities in view, frames, disconnect); tests call Launcher.boot() to boot the mod the same way.
package host;

import com.google.gson.JsonObject;
import lgbt.greenhouse.config.api.v3.event.GreenhouseConfigEvents;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.advancements.CriteriaTriggers;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.predicates.DataComponentPredicates;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.functions.DiscardItem;
import net.minecraft.world.level.storage.loot.functions.EnchantWithLevelsFunction;
import net.minecraft.world.level.storage.loot.functions.FilteredFunction;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class Launcher {
    private static boolean booted;
    private static RegistryAccess.Frozen registries;
    private static MinecraftServer server;
    private static ServerPlayer player;

    private Launcher() {}

    public static void main(String[] args) {
        try {
            boot();
            if (args.length > 0 && args[0].equals("datagen")) datagen(Path.of(System.getProperty("fabric-api.datagen.output-dir")));
            else {
                printModEntries();
                disconnect();
            }
            MixinAgent.check();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    /** Boots once per JVM: mod entrypoints, data-pack registries, integrated server, a player joining. */
    public static synchronized void boot() {
        if (booted) return;
        if (!MixinAgent.started()) throw new IllegalStateException("host.MixinAgent did not run: start the JVM with -javaagent:stubs.jar");
        booted = true;
        bootstrapBuiltIns();
        if (MixinAgent.neoForge()) NeoForgeStart.initializeMods();
        else initializeMods();
        MixinAgent.check();
        buildDataPackRegistries();
        if (MixinAgent.neoForge()) NeoForgeStart.loadLootModifiers(registries);
        startIntegratedServer();
        joinPlayer();
        MixinAgent.check();
    }

    /** The game registers its own blocks, items and particle types before any mod starts. */
    static void bootstrapBuiltIns() {
        for (Class<?> builtIns : List.of(Blocks.class, Items.class, ParticleTypes.class, CriteriaTriggers.class, DataComponentPredicates.class, VillagerType.class,
                AllOfCondition.class, InvertedLootItemCondition.class, LootItemEntityPropertyCondition.class, FilteredFunction.class, DiscardItem.class, EnchantWithLevelsFunction.class)) {
            try {
                Class.forName(builtIns.getName(), true, builtIns.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Calls every mod's "main" entrypoints (ModInitializer), then its "client" ones (ClientModInitializer). */
    static void initializeMods() {
        for (ModInitializer init : entrypoints("main", ModInitializer.class)) init.onInitialize();
        for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
        Minecraft.getInstance().reloadResourcePacks();
        DefaultItemComponentEvents.MODIFY.invoker().modify((item, changes) -> {
            DataComponentMap.Builder builder = DataComponentMap.builder().addAll(item.components());
            changes.accept(builder);
            item.setComponents(builder.build());
        });
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : ModJson.all()) {
            for (JsonObject entry : ModJson.entries(mod.getAsJsonObject("entrypoints"), key, "value")) {
                String name = entry.get("value").getAsString();
                Class<?> c;
                try {
                    // Unlike Fabric Loader, which fails the launch, a missing class is only
                    // reported and skipped; an entry in Fabric's "Class::member" form also lands
                    // here, and any "adapter" member is ignored, since only plain class names with
                    // a no-argument constructor are built.
                    c = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException e) {
                    System.out.println("[host] skipping " + key + " entrypoint " + name + ": not on the class path");
                    continue;
                }
                try {
                    out.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + key + " entrypoint " + name, e);
                }
            }
        }
        return out;
    }

    /** Builds the data-pack registries from the data/ resources on the class path, and binds every registry's tags. */
    static void buildDataPackRegistries() {
        registries = RegistryDataLoader.load(new MultiPackResourceManager(PackType.SERVER_DATA),
                BuiltInRegistries.REGISTRY.stream().toList(), RegistryDataLoader.WORLDGEN_REGISTRIES);
    }

    /** Starts the integrated server, with its world in the working directory; the configs' late holders then resolve against its registries. */
    static void startIntegratedServer() {
        server = new MinecraftServer(Path.of("world"), null, registries);
        GreenhouseConfigEvents.populate(registries);
    }

    /** One player joins the integrated server; the client gets its level and player (the server player's id, in that level), then the join event fires. */
    static void joinPlayer() {
        player = new ServerPlayer(server.overworld());
        server.getPlayerList().placeNewPlayer(player);
        Minecraft.getInstance().level = new ClientLevel(registries);
        Minecraft.getInstance().player = new LocalPlayer(Minecraft.getInstance().level);
        Minecraft.getInstance().player.setId(player.getId());
        Minecraft.getInstance().level.entities.add(Minecraft.getInstance().player);
        Minecraft.getInstance().cameraEntity = Minecraft.getInstance().player;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player, server);
        // Fabric API hands join listeners the client's packet listener and packet sender; here
        // both are null, so a listener must not use them in this host.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, Minecraft.getInstance());
    }

    /** A block entity comes into the client's view; in one JVM the client's copy is the server's own. */
    public static void loadBlockEntity(BlockEntity blockEntity) {
        Minecraft.getInstance().level.blocks.put(blockEntity.getBlockPos(), blockEntity.getBlockState());
        Minecraft.getInstance().level.blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        ClientBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(blockEntity, Minecraft.getInstance().level);
    }

    public static void unloadBlockEntity(BlockEntity blockEntity) {
        Minecraft.getInstance().level.blocks.remove(blockEntity.getBlockPos());
        Minecraft.getInstance().level.blockEntities.remove(blockEntity.getBlockPos());
        ClientBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(blockEntity, Minecraft.getInstance().level);
    }

    /** One frame of the client's level: its state is extracted, then its draws are collected. */
    public static SubmitNodeCollector renderFrame() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelExtractionEvents.END_EXTRACTION.invoker().endExtraction(new LevelExtractionEvents.Context(Minecraft.getInstance().level));
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderEvents.Context(collector, new LevelRenderState()));
        return collector;
    }

    /** The client leaves the server: the disconnect event fires, then the client drops its level and player. */
    static void disconnect() {
        // As at join, the packet listener passed is null, where Fabric API passes the client's
        // own.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, Minecraft.getInstance());
        Minecraft.getInstance().level = null;
        Minecraft.getInstance().player = null;
    }

    /** Data generation: each "fabric-datagen" entrypoint's registries are built over the game's, and its providers write to the folder. */
    public static void datagen(Path folder) {
        for (DataGeneratorEntrypoint entrypoint : entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            RegistrySetBuilder builder = new RegistrySetBuilder();
            entrypoint.buildRegistry(builder);
            FabricDataGenerator generator = new FabricDataGenerator(new FabricDataOutput(folder), builder.build(registries));
            entrypoint.onInitializeDataGenerator(generator);
            generator.run();
        }
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerPlayer player() {
        return player;
    }

    /** Prints every enchiridion: entry in every registry, every entry loaded into a data-pack registry, and the recipes loaded from data. */
    static void printModEntries() {
        List<ResourceKey<?>> dataPack = RegistryDataLoader.WORLDGEN_REGISTRIES.stream().<ResourceKey<?>>map(RegistryDataLoader.RegistryData::key).toList();
        registries.registries().forEach(registry -> {
            boolean loaded = dataPack.contains(registry.key());
            for (Identifier id : registry.keySet()) {
                if (loaded || id.getNamespace().equals("enchiridion")) System.out.println((loaded ? "data " : "") + registry.key().identifier() + " " + id);
            }
        });
        server.getRecipeManager().recipes().keySet().forEach(key -> System.out.println("data recipe " + key.identifier()));
        MenuScreens.SCREENS.keySet().forEach(type -> System.out.println("client screen " + BuiltInRegistries.MENU.getKey(type)));
        BlockEntityRenderers.PROVIDERS.keySet().forEach(type -> System.out.println("client block entity renderer " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type)));
        EntityRenderers.PROVIDERS.keySet().forEach(type -> System.out.println("client entity renderer " + BuiltInRegistries.ENTITY_TYPE.getKey(type)));
        ModelLayerRegistry.LAYERS.keySet().forEach(layer -> System.out.println("client model layer " + layer.model() + "#" + layer.layer()));
        ParticleProviderRegistry.getInstance().factories.keySet().forEach(type -> System.out.println("client particle provider " + BuiltInRegistries.PARTICLE_TYPE.getKey(type)));
        ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners.keySet().forEach(id -> System.out.println("client reload listener " + id));
    }
}
