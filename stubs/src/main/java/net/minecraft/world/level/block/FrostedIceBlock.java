// Stand-in for Minecraft's FrostedIceBlock: ice that ages one step each random tick and melts to water past age 3.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FrostedIceBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public FrostedIceBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ages on every call here, without Minecraft's random chance, neighbour count and light
        // checks.
        int age = state.getValue(AGE);
        if (age < 3) level.setBlockAndUpdate(pos, state.setValue(AGE, age + 1));
        else level.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }
}
