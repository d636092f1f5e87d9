/*
 * Combines several extended block predicates into one that holds when at least one term holds.
 * Terms are checked in list order, and the first success ends the loop. Two factory overloads
 * build it: one takes vanilla block predicates and wraps each in a default predicate, the other
 * takes extended ones directly. The codec stores the terms under a "terms" field and reads each
 * term through the shared extended codec, so a term may be a plain vanilla predicate or any
 * registered extended type.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.List;

import net.minecraft.advancements.predicates.BlockPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public record AnyOfExtendedBlockPredicate(List<ExtendedBlockPredicate> predicates) implements ExtendedBlockPredicate {
    static final MapCodec<AnyOfExtendedBlockPredicate> CODEC = ExtendedBlockPredicate.CODEC
            .listOf()
            .fieldOf("terms")
            .xmap(AnyOfExtendedBlockPredicate::new, AnyOfExtendedBlockPredicate::predicates);

    public static ExtendedBlockPredicate anyOf(BlockPredicate... predicates) {
        return new AnyOfExtendedBlockPredicate(
                Arrays.stream(predicates)
                        .<ExtendedBlockPredicate>map(DefaultExtendedBlockPredicate::new)
                        .toList()
        );
    }

    public static ExtendedBlockPredicate anyOf(ExtendedBlockPredicate... predicates) {
        return new AnyOfExtendedBlockPredicate(Arrays.asList(predicates));
    }

    @Override
    public boolean matches(ServerLevel level, BlockPos pos) {
        // An empty list matches no block, since the loop never runs and false is returned.
        for (ExtendedBlockPredicate predicate : predicates) {
            if (predicate.matches(level, pos)) return true;
        }
        return false;
    }

    @Override
    public boolean matches(BlockInWorld world) {
        for (ExtendedBlockPredicate predicate : predicates) {
            if (predicate.matches(world)) return true;
        }
        return false;
    }

    @Override
    public MapCodec<AnyOfExtendedBlockPredicate> codec() {
        return CODEC;
    }
}
