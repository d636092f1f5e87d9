// Stand-in for Minecraft's BlockStateProvider: picks the block state to place at a position; read from data by its type.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    public static final Codec<BlockStateProvider> CODEC = BuiltInRegistries.BLOCKSTATE_PROVIDER_TYPE.byNameCodec().dispatch(BlockStateProvider::type, BlockStateProviderType::codec);
    // Registers the built-in provider types before anything is decoded.
    static final BlockStateProviderType<?> BUILT_IN = BlockStateProviderType.SIMPLE_STATE_PROVIDER;

    protected abstract BlockStateProviderType<?> type();

    public abstract BlockState getState(WorldGenLevel level, RandomSource random, BlockPos pos);
}
