/*
 * Registers the map codec of each of the four composable predicate kinds in the mod's extended
 * predicate type registry. Each entry's key is the type name that the dispatching codec reads and
 * writes. Each record's codec() returns the same constant that is registered here, which is how
 * encoding finds the key for an instance.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.serialization.MapCodec;

import org.solleren.enchiridion.registry.EnchiridionBuiltInRegistries;
import org.solleren.enchiridion.registry.EnchiridionDeferredRegistry;
import org.solleren.enchiridion.registry.EnchiridionDeferredValue;

public class EnchiridionExtendedBlockPredicateTypes {
    public static final EnchiridionDeferredRegistry<MapCodec<? extends ExtendedBlockPredicate>> DEFERRED
            = EnchiridionDeferredRegistry.create(EnchiridionBuiltInRegistries.EXTENDED_BLOCK_PREDICATE_TYPE);

    /**
     * Each codec is passed inside a supplier, so its static field is read only when the deferred
     * registry calls that supplier.
     */
    public static final EnchiridionDeferredValue<
            MapCodec<? extends ExtendedBlockPredicate>,
            MapCodec<AllOfExtendedBlockPredicate>
    > ALL_OF = DEFERRED.register("all_of", () -> AllOfExtendedBlockPredicate.CODEC);

    public static final EnchiridionDeferredValue<
            MapCodec<? extends ExtendedBlockPredicate>,
            MapCodec<AnyOfExtendedBlockPredicate>
    > ANY_OF = DEFERRED.register("any_of", () -> AnyOfExtendedBlockPredicate.CODEC);

    public static final EnchiridionDeferredValue<
            MapCodec<? extends ExtendedBlockPredicate>,
            MapCodec<DefaultExtendedBlockPredicate>
    > DEFAULT = DEFERRED.register("default", () -> DefaultExtendedBlockPredicate.CODEC);

    public static final EnchiridionDeferredValue<
            MapCodec<? extends ExtendedBlockPredicate>,
            MapCodec<InvertedExtendedBlockPredicate>
    > INVERTED = DEFERRED.register("inverted", () -> InvertedExtendedBlockPredicate.CODEC);
}
