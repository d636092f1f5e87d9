/*
 * Adapts a vanilla block predicate to the extended interface, passing both matches calls straight
 * through to the wrapped predicate.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.advancements.predicates.BlockPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public record DefaultExtendedBlockPredicate(BlockPredicate predicate) implements ExtendedBlockPredicate {
    /**
     * This reads the explicit "default" typed form, with the vanilla predicate under a "predicate"
     * field. When the shared extended codec writes an instance of this record, it skips this form
     * and stores the bare vanilla predicate instead.
     */
    static final MapCodec<DefaultExtendedBlockPredicate> CODEC = BlockPredicate.CODEC
            .fieldOf("predicate")
            .xmap(DefaultExtendedBlockPredicate::new, DefaultExtendedBlockPredicate::predicate);

    public static ExtendedBlockPredicate of(BlockPredicate predicate) {
        return new DefaultExtendedBlockPredicate(predicate);
    }

    @Override
    public boolean matches(ServerLevel level, BlockPos pos) {
        return predicate.matches(level, pos);
    }

    @Override
    public boolean matches(BlockInWorld world) {
        return predicate.matches(world);
    }

    @Override
    public MapCodec<DefaultExtendedBlockPredicate> codec() {
        return CODEC;
    }
}
