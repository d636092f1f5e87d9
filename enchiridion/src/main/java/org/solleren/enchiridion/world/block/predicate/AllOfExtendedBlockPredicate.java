/*
 * Combines several extended block predicates into one that holds only when every term holds. Terms
 * are checked in list order, and the first failure ends the loop. Two factory overloads build it:
 * one takes vanilla block predicates and wraps each in a default predicate, the other takes
 * extended ones directly. The codec stores the terms under a "terms" field and reads each term
 * through the shared extended codec, so a term may be a plain vanilla predicate or any registered
 * extended type.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.List;

import net.minecraft.advancements.predicates.BlockPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public record AllOfExtendedBlockPredicate(List<ExtendedBlockPredicate> predicates) implements ExtendedBlockPredicate {
    static final MapCodec<AllOfExtendedBlockPredicate> CODEC = ExtendedBlockPredicate.CODEC
            .listOf()
            .fieldOf("terms")
            .xmap(AllOfExtendedBlockPredicate::new, AllOfExtendedBlockPredicate::predicates);

    public static ExtendedBlockPredicate allOf(BlockPredicate... predicates) {
        return new AllOfExtendedBlockPredicate(
                Arrays.stream(predicates)
                        .<ExtendedBlockPredicate>map(DefaultExtendedBlockPredicate::new)
                        .toList()
        );
    }

    public static ExtendedBlockPredicate allOf(ExtendedBlockPredicate... predicates) {
        return new AllOfExtendedBlockPredicate(Arrays.asList(predicates));
    }

    @Override
    public boolean matches(ServerLevel level, BlockPos pos) {
        // An empty list matches every block, since the loop never runs and true is returned.
        for (ExtendedBlockPredicate predicate : predicates) {
            if (!predicate.matches(level, pos)) return false;
        }
        return true;
    }

    @Override
    public boolean matches(BlockInWorld world) {
        for (ExtendedBlockPredicate predicate : predicates) {
            if (!predicate.matches(world)) return false;
        }
        return true;
    }

    @Override
    public MapCodec<AllOfExtendedBlockPredicate> codec() {
        return CODEC;
    }
}
