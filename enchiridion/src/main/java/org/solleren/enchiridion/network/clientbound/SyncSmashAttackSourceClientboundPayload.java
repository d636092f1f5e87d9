/*
 * A clientbound packet pairing an attacker entity's network id with a double value. The id is a
 * fixed four-byte int and the value an eight-byte double, twelve bytes in all. Neither field uses
 * registry data.
 */
package org.solleren.enchiridion.network.clientbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;

public record SyncSmashAttackSourceClientboundPayload(int attackerId, double value) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("sync_smash_attack_source");
    public static final Type<SyncSmashAttackSourceClientboundPayload> TYPE = new Type<>(ID);
    /**
     * The field order here fixes the wire layout: attacker id first, then value.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncSmashAttackSourceClientboundPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            SyncSmashAttackSourceClientboundPayload::attackerId,
            ByteBufCodecs.DOUBLE,
            SyncSmashAttackSourceClientboundPayload::value,
            SyncSmashAttackSourceClientboundPayload::new
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
