/*
 * Registry entry that pairs a particle with a weight and optional conditions deciding when a
 * provider block may emit it.
 */
package org.solleren.enchiridion.world.item.enchantment.table.provider.particle;

import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

import org.solleren.enchiridion.util.weighted.ConditionalWeighted;
import org.solleren.enchiridion.world.item.enchantment.table.provider.predicate.EnchantingTableProviderConditions;

public record EnchantingTableParticleProvider(ConditionalWeighted<ParticleOptions, EnchantingTableProviderConditions> particle) {
    /**
     * Reads the particle from "particle" and the conditions from the optional "block_predicates"
     * field, and xmap wraps and unwraps the ConditionalWeighted.
     */
    public static final Codec<EnchantingTableParticleProvider> CODEC = ConditionalWeighted.codec(ParticleTypes.CODEC.fieldOf("particle"), EnchantingTableProviderConditions.CODEC.optionalFieldOf("block_predicates")).xmap(
            EnchantingTableParticleProvider::new,
            EnchantingTableParticleProvider::particle
    );
}
