/*
 * Pairs a required predicate on the provider block with an optional one on its table, as the codec
 * reads them from data. The two extra constructors build it in code with or without the table
 * part.
 */
package org.solleren.enchiridion.world.item.enchantment.table.provider.predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import org.solleren.enchiridion.world.block.predicate.ExtendedBlockPredicate;

/**
 * What a provider block must be, and optionally what its enchanting table must be, for a
 * provider entry to apply.
 */
public record EnchantingTableProviderConditions(ExtendedBlockPredicate providerBlockPredicate, Optional<ExtendedBlockPredicate> enchantingTablePredicate) {
    /**
     * The "provider" key is required. A missing "enchanting_table" key decodes to an empty
     * Optional, and an empty one is left out when encoding.
     */
    public static final Codec<EnchantingTableProviderConditions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ExtendedBlockPredicate.CODEC.fieldOf("provider").forGetter(EnchantingTableProviderConditions::providerBlockPredicate),
            ExtendedBlockPredicate.CODEC.optionalFieldOf("enchanting_table").forGetter(EnchantingTableProviderConditions::enchantingTablePredicate)
    ).apply(inst, EnchantingTableProviderConditions::new));

    public EnchantingTableProviderConditions(ExtendedBlockPredicate providerBlockPredicate) {
        this(providerBlockPredicate, Optional.empty());
    }

    /**
     * Optional.of rejects null, so passing null here throws instead of meaning no table condition;
     * the one-argument form covers that case.
     */
    public EnchantingTableProviderConditions(ExtendedBlockPredicate providerBlockPredicate, ExtendedBlockPredicate enchantingTablePredicate) {
        this(providerBlockPredicate, Optional.of(enchantingTablePredicate));
    }
}
