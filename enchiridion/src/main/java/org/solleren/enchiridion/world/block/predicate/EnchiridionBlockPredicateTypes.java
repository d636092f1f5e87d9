/*
 * Registers the world-generation predicate type that matches block state properties, under the
 * name "matching_block_state", in the game's block predicate type registry, using the mod's
 * deferred registry helper.
 */
package org.solleren.enchiridion.world.block.predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicateType;

import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionBlockPredicateTypes {
    public static final EnchiridionDeferredRegistry<BlockPredicateType<?>> DEFERRED
            = EnchiridionDeferredRegistry.create(BuiltInRegistries.BLOCK_PREDICATE_TYPE);

    /**
     * The supplier returns the type constant held by the predicate record, which is the same
     * object that record's type() returns.
     */
    public static final EnchiridionDeferredValue<
            BlockPredicateType<?>,
            BlockPredicateType<MatchingBlockStatePredicate>
    > MATCHING_BLOCK_STATE = DEFERRED.register("matching_block_state", () -> MatchingBlockStatePredicate.TYPE);
}
