/*
 * Payload the server sends to clients with a float value for the entity with the given id; the
 * codec writes the id as a fixed four-byte int and then the float, eight bytes in all.
 */
package org.solleren.enchiridion.network.clientbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;

/**
 * Record components are the wire fields in codec order, so changing either one means changing the
 * codec used on both sides.
 */
public record SyncWhirlpoolPercentageClientboundPayload(int entityId, float value) implements CustomPacketPayload {
    public static final Type<SyncWhirlpoolPercentageClientboundPayload> TYPE = new Type<>(Enchiridion.id("sync_whirlpool_percentage"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncWhirlpoolPercentageClientboundPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            SyncWhirlpoolPercentageClientboundPayload::entityId,
            ByteBufCodecs.FLOAT,
            SyncWhirlpoolPercentageClientboundPayload::value,
            SyncWhirlpoolPercentageClientboundPayload::new
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
