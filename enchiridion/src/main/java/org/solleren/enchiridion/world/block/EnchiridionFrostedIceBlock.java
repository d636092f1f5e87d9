/*
 * A frosted ice variant that adds an always_tick boolean state on top of the vanilla age property.
 * It also attaches a block entity of the mod's own type. Its default state has age 0 and
 * always_tick false.
 */
package org.solleren.enchiridion.world.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.world.block.entity.EnchiridionFrostedIceBlockEntity;

public class EnchiridionFrostedIceBlock extends FrostedIceBlock implements EntityBlock {
    public static final BooleanProperty ALWAYS_TICK = BooleanProperty.create("always_tick");

    public EnchiridionFrostedIceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // AGE comes from FrostedIceBlock. Both AGE and ALWAYS_TICK must already be in the state
        // definition for these setValue calls to succeed.
        this.registerDefaultState(this.stateDefinition.any().setValue(AGE, 0).setValue(ALWAYS_TICK, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling super keeps vanilla's AGE in the definition, which the constructor's
        // setValue(AGE, 0) depends on.
        super.createBlockStateDefinition(builder);
        builder.add(ALWAYS_TICK);
    }

    /**
     * Every placed block of this type gets its own EnchiridionFrostedIceBlockEntity.
     */
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EnchiridionFrostedIceBlockEntity(pos, state);
    }
}
