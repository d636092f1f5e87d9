// Stand-in for Minecraft's BlockStateProviderType: names the codec of one kind of block state provider.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public record BlockStateProviderType<P extends BlockStateProvider>(MapCodec<P> codec) {
    public static final BlockStateProviderType<SimpleStateProvider> SIMPLE_STATE_PROVIDER = Registry.register(BuiltInRegistries.BLOCKSTATE_PROVIDER_TYPE, "simple_state_provider",
            new BlockStateProviderType<>(BlockState.CODEC.fieldOf("state").xmap(SimpleStateProvider::new, p -> p.state)));
}
