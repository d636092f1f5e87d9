/*
 * Client-to-server payload holding a single block position, handled on the server by the
 * enchanting table values query.
 */
package org.solleren.enchiridion.network.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;

public record QueryEnchantingTableValuesServerboundPayload(BlockPos pos) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("query_enchanting_table_values");
    public static final Type<QueryEnchantingTableValuesServerboundPayload> TYPE = new Type<>(ID);
    /**
     * Decoding wraps the decoded position in a new record and encoding reads it back with pos(),
     * so the body is one BlockPos.
     */
    public static final StreamCodec<ByteBuf, QueryEnchantingTableValuesServerboundPayload> STREAM_CODEC = BlockPos.STREAM_CODEC.map(
            QueryEnchantingTableValuesServerboundPayload::new,
            QueryEnchantingTableValuesServerboundPayload::pos
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
