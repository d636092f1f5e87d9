// Stand-in for Minecraft's ServerLevel: the server's level, where entities are found by class and test.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SculkCatalystBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level implements WorldGenLevel {
    private MinecraftServer server;
    private final GameRules rules = new GameRules();
    /** The features the world was created with. */
    public FeatureFlagSet features = FeatureFlagSet.of(FeatureFlags.VANILLA);
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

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
        return rules;
    }

    public FeatureFlagSet enabledFeatures() {
        return features;
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        entities.add(entity);
        entity.getPassengers().forEach(this::addFreshEntityWithPassengers);
    }

    /**
     * Always returns true and never checks for duplicates, unlike Minecraft, which refuses an
     * entity whose UUID is already in the level.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Sculk catalysts hear it too. */
    @Override
    public void gameEvent(Entity source, Holder<GameEvent> event, BlockPos pos) {
        super.gameEvent(source, event, pos);
        // Every sculk catalyst in the level gets the event with no distance check, unlike
        // Minecraft, which only notifies listeners within range.
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values()))
            if (blockEntity instanceof SculkCatalystBlockEntity catalyst) catalyst.getListener().handleGameEvent(this, event, new GameEvent.Context(source), Vec3.atCenterOf(pos));
    }

    /**
     * Empty in this stub; Minecraft's ServerLevel updates its points of interest here.
     */
    @Override
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    /**
     * Only records the particle and returns count; Minecraft sends it to nearby players and
     * returns how many received it.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
        return count;
    }

    /** One tick of every block entity that has a ticker, then of every entity; removed ones leave the level. */
    public void tick() {
        tickBlockEntities();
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
