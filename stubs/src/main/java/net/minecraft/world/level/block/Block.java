// Stand-in for Minecraft's Block: a kind of block with its states and its loot table (blocks/<its id>); liquids let rays pass unless fluids count.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public final boolean liquid;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(boolean liquid) {
        this.liquid = liquid;
        this.stateDefinition = createStateDefinition();
    }

    /**
     * Every property is ignored here, so the block is never liquid and gets none of the settings
     * Minecraft's Properties give.
     */
    public Block(Properties properties) {
        this(false);
    }

    private StateDefinition<Block, BlockState> createStateDefinition() {
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        StateDefinition<Block, BlockState> definition = builder.create();
        defaultState = definition.any();
        return definition;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Optional<ResourceKey<LootTable>> getLootTable() {
        return BuiltInRegistries.BLOCK.getResourceKey(this).map(key -> ResourceKey.create(Registries.LOOT_TABLE, key.identifier().withPrefix("blocks/")));
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** A codec that only carries the properties; the stand-in never reads blocks from it. */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return MapCodec.unit(() -> factory.apply(new Properties()));
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }
}
