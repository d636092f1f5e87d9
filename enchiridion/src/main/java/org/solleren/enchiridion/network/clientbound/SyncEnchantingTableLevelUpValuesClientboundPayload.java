/*
 * A clientbound packet syncing an enchanting table's level-up state. It holds two float maxima,
 * three int lists for costs, enchantments and levels, the scroll offset, and the selected
 * enchanted-item function. The composite codec writes these seven fields in the listed order and
 * reads them back in the same order. Any new record field must therefore be added to the codec at
 * a matching position on both sides.
 */
package org.solleren.enchiridion.network.clientbound;

import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.util.EnchiridionStreamCodecs;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantedItemFunction;

public record SyncEnchantingTableLevelUpValuesClientboundPayload(float maxCost, float maxPower, IntList levelUpCosts, IntList levelUpEnchantments, IntList levelUpLevels, int scrollOff, EnchantingTableEnchantedItemFunction enchantedItemFunction) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("sync_enchanting_table_level_up_values");
    public static final Type<SyncEnchantingTableLevelUpValuesClientboundPayload> TYPE = new Type<>(ID);
    /**
     * A plain FriendlyByteBuf codec, so no field here may need registry access. The two floats and
     * the scroll offset are fixed four-byte values, twelve bytes together. The lists go through
     * EnchiridionStreamCodecs.INT_LIST, and the function through its own STREAM_CODEC.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncEnchantingTableLevelUpValuesClientboundPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT,
            SyncEnchantingTableLevelUpValuesClientboundPayload::maxCost,
            ByteBufCodecs.FLOAT,
            SyncEnchantingTableLevelUpValuesClientboundPayload::maxPower,
            EnchiridionStreamCodecs.INT_LIST,
            SyncEnchantingTableLevelUpValuesClientboundPayload::levelUpCosts,
            EnchiridionStreamCodecs.INT_LIST,
            SyncEnchantingTableLevelUpValuesClientboundPayload::levelUpEnchantments,
            EnchiridionStreamCodecs.INT_LIST,
            SyncEnchantingTableLevelUpValuesClientboundPayload::levelUpLevels,
            ByteBufCodecs.INT,
            SyncEnchantingTableLevelUpValuesClientboundPayload::scrollOff,
            EnchantingTableEnchantedItemFunction.STREAM_CODEC,
            SyncEnchantingTableLevelUpValuesClientboundPayload::enchantedItemFunction,
            SyncEnchantingTableLevelUpValuesClientboundPayload::new
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
