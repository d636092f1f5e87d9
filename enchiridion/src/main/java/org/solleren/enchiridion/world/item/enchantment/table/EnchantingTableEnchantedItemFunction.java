package org.solleren.enchiridion.world.item.enchantment.table;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * What the enchanting table does with an item that is already enchanted: level up one of its
 * enchantments, or reroll them all as a fresh enchant.
 */
public enum EnchantingTableEnchantedItemFunction {
    LEVELLING,
    REROLLING;

    /**
     * Sent by its ordinal, so the order of the constants is part of the network format.
     */
    public static final StreamCodec<ByteBuf, EnchantingTableEnchantedItemFunction> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(i -> values()[i], Enum::ordinal);

    /**
     * Toggles between the two constants. A third constant would always invert to LEVELLING, and
     * the codec fails on any index outside values().
     */
    public EnchantingTableEnchantedItemFunction invert() {
        return this == LEVELLING ? REROLLING : LEVELLING;
    }
}
