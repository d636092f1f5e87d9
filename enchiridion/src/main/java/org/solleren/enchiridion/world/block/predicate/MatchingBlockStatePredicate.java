/*
 * A world-generation block predicate that reads the block state at the tested position and checks
 * it against a set of state property conditions stored under a "state" field.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.advancements.predicates.StatePropertiesPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicateType;

import org.jspecify.annotations.NonNull;

public record MatchingBlockStatePredicate(StatePropertiesPredicate state) implements BlockPredicate {
    static final MapCodec<MatchingBlockStatePredicate> CODEC
            = RecordCodecBuilder.mapCodec(inst -> inst.group(
                    StatePropertiesPredicate.CODEC.fieldOf("state").forGetter(MatchingBlockStatePredicate::state)
            ).apply(inst, MatchingBlockStatePredicate::new));

    /**
     * The type interface is implemented by a lambda that returns the codec. This same constant is
     * registered as "matching_block_state" and returned from type(), and serialization uses it to
     * find that name.
     */
    static final BlockPredicateType<MatchingBlockStatePredicate> TYPE = () -> CODEC;

    @Override
    public boolean test(WorldGenLevel level, BlockPos pos) {
        return state.matches(level.getBlockState(pos));
    }

    @Override
    public @NonNull BlockPredicateType<?> type() {
        return TYPE;
    }
}
