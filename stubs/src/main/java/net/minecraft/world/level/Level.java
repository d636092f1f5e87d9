// Stand-in for Minecraft's Level: a world holding block states, block entities and entities; sounds and events asked for are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelAccessor {
    /** Positions absent here hold air; every position counts as loaded. */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Map.Entry<Entity, Byte>> entityEvents = new ArrayList<>();
    public final List<Map.Entry<Holder<GameEvent>, BlockPos>> gameEvents = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final RegistryAccess registryAccess;

    public Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    /** The host's levels are the server's. */
    public long getGameTime() {
        return gameTime;
    }

    public boolean isClientSide() {
        // Always false here, whereas Minecraft's Level reports whether it is the client's world.
        return false;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        // A new DamageSources is made on each call; Minecraft's Level returns the one it keeps.
        return new DamageSources();
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** False when the position already holds that state. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        // A new block gets its block entity; the same block in another state keeps it.
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                if (blockEntity != null) {
                    blockEntity.setLevel(this);
                    blockEntities.put(pos, blockEntity);
                }
            }
        }
        // Only this hook runs: unlike Minecraft, no neighbour or shape updates follow, and nothing
        // is sent to clients.
        onBlockStateChange(pos, old, state);
        return true;
    }

    /** One tick of every block entity that has a ticker. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        List.copyOf(blockEntities.values()).forEach(blockEntity -> {
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        });
    }

    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    public boolean isLoaded(BlockPos pos) {
        // Minecraft's Level answers false outside the build height or in a chunk that is not
        // loaded.
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && predicate.test(type.cast(entity))) out.add(type.cast(entity));
        }
        return out;
    }

    /** The states of the blocks the box overlaps. */
    public Stream<BlockState> getBlockStatesIfLoaded(AABB box) {
        List<BlockState> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) out.add(getBlockState(new BlockPos(x, y, z)));
        return out.stream();
    }

    /** Walks the ray in small steps; the first block that stops it is hit, else the block at the end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from, to = context.to;
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        // Here a block is found by sampling every 0.05 blocks, not by Minecraft's exact
        // block-by-block traversal, so a ray can pass a block it only clips at a corner.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.05);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            BlockPos pos = BlockPos.containing(from.x + dx * t, from.y + dy * t, from.z + dz * t);
            // The hit point is the sample inside the block, not the point on the block's shape
            // that Minecraft reports.
            if (context.stopsAt(getBlockState(pos))) return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), pos);
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }

    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        // Only recorded here, and the source entity is ignored; Minecraft sends the sound to
        // nearby players.
        sounds.add(new PlayedSound(sound, category, x, y, z, volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch);
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        // Only recorded here; Minecraft's server level sends the event to clients tracking the
        // entity.
        entityEvents.add(Map.entry(entity, event));
    }

    public void gameEvent(Entity source, Holder<GameEvent> event, BlockPos pos) {
        // Only recorded here: no listener hears it, unlike in Minecraft, and the source entity is
        // dropped.
        gameEvents.add(Map.entry(event, pos));
    }

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }
}
