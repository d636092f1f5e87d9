/*
 * Defines block tests that can be combined and serialized, with two ways to test: against a level
 * and a position, or against a block-in-world view. Three codecs build on each other: the
 * dispatching one, then one that also accepts plain vanilla predicates, then one that also accepts
 * a bare list.
 */
package org.solleren.enchiridion.world.block.predicate;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.advancements.predicates.BlockPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

import org.solleren.enchiridion.registry.EnchiridionBuiltInRegistries;

public interface ExtendedBlockPredicate {
    /**
     * Decoding reads the type key, looks up the map codec registered under it and decodes the
     * remaining fields with that codec. Encoding calls codec() on the instance to find the key.
     * The registry entries are themselves the map codecs, so the lookup needs no further mapping.
     */
    Codec<ExtendedBlockPredicate> DIRECT_CODEC = EnchiridionBuiltInRegistries.EXTENDED_BLOCK_PREDICATE_TYPE.byNameCodec()
            .dispatch(ExtendedBlockPredicate::codec, Function.identity());

    // Plain block predicates are read and written in their vanilla form.
    Codec<ExtendedBlockPredicate> CODEC = Codec.either(DIRECT_CODEC, BlockPredicate.CODEC)
            .xmap(
                    either -> either.map(ext -> ext, DefaultExtendedBlockPredicate::new),
                    ext -> ext instanceof DefaultExtendedBlockPredicate(BlockPredicate predicate) ? Either.right(predicate) : Either.left(ext)
            );

    // Also accepts a bare list, decoded as an all-of predicate.
    Codec<ExtendedBlockPredicate> INLINE_CODEC = Codec.withAlternative(CODEC, CODEC.listOf(), AllOfExtendedBlockPredicate::new);

    boolean matches(ServerLevel level, BlockPos pos);

    boolean matches(BlockInWorld world);

    MapCodec<? extends ExtendedBlockPredicate> codec();
}
