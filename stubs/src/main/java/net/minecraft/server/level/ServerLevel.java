// Stand-in for Minecraft's ServerLevel: the server's level, where entities are found by class and test.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level implements WorldGenLevel {
    private MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    /** The features the world was created with. */
    public FeatureFlagSet features = FeatureFlagSet.of(FeatureFlags.VANILLA);
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(RegistryAccess registryAccess) {
        super(registryAccess);
    }

    public ServerLevel(MinecraftServer server) {
        super(server.registryAccess());
        this.server = server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        entities.add(entity);
        entity.getPassengers().forEach(this::addFreshEntityWithPassengers);
    }

    /** One tick of every entity; removed ones leave the level. */
    public void tick() {
        List.copyOf(entities).forEach(e -> {
            if (!e.isRemoved()) e.tick();
        });
        entities.removeIf(Entity::isRemoved);
    }

    public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            T cast = test.tryCast(entity);
            if (cast != null && predicate.test(cast)) out.add(cast);
        }
        return out;
    }
}
