/*
 * Client-to-server payload carrying one int, handled on the server by the enchant scroll index
 * handler.
 */
package org.solleren.enchiridion.network.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;

public record SyncEnchantScrollIndexServerboundPayload(int value) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("sync_enchant_scroll_index");
    public static final Type<SyncEnchantScrollIndexServerboundPayload> TYPE = new Type<>(ID);
    /**
     * VAR_INT takes one byte for 0 to 127 and up to five bytes for larger values; any negative
     * value takes five.
     */
    public static final StreamCodec<ByteBuf, SyncEnchantScrollIndexServerboundPayload> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(
            SyncEnchantScrollIndexServerboundPayload::new,
            SyncEnchantScrollIndexServerboundPayload::value
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
