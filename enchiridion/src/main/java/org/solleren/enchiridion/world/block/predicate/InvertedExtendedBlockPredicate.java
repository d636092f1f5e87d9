/*
 * Negates a single extended predicate, for both ways of testing. The codec keeps the inner
 * predicate under a "term" field and reads it through the shared extended codec, so the term can
 * be a vanilla predicate or another composite, including a nested inversion.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.advancements.predicates.BlockPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public record InvertedExtendedBlockPredicate(ExtendedBlockPredicate predicate) implements ExtendedBlockPredicate {
    static final MapCodec<InvertedExtendedBlockPredicate> CODEC = ExtendedBlockPredicate.CODEC
            .fieldOf("term")
            .xmap(InvertedExtendedBlockPredicate::new, InvertedExtendedBlockPredicate::predicate);

    /**
     * This overload wraps its argument in a default predicate first, so the inverted form still
     * serializes the inner term as the bare vanilla predicate.
     */
    public static ExtendedBlockPredicate inverted(BlockPredicate predicate) {
        return new InvertedExtendedBlockPredicate(new DefaultExtendedBlockPredicate(predicate));
    }

    public static ExtendedBlockPredicate inverted(ExtendedBlockPredicate predicate) {
        return new InvertedExtendedBlockPredicate(predicate);
    }

    @Override
    public boolean matches(ServerLevel level, BlockPos pos) {
        return !predicate.matches(level, pos);
    }

    @Override
    public boolean matches(BlockInWorld world) {
        return !predicate.matches(world);
    }

    @Override
    public MapCodec<InvertedExtendedBlockPredicate> codec() {
        return CODEC;
    }
}
