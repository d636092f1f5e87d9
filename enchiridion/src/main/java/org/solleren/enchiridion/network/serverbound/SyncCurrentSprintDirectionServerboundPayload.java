/*
 * Client-to-server payload with the player's current sprint direction, which may be null.
 */
package org.solleren.enchiridion.network.serverbound;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.solleren.enchiridion.Enchiridion;

/**
 * Null is a valid value here and has to survive the round trip to the server.
 */
public record SyncCurrentSprintDirectionServerboundPayload(@Nullable Direction value) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("sync_current_sprint_direction");
    public static final Type<SyncCurrentSprintDirectionServerboundPayload> TYPE = new Type<>(ID);
    /**
     * A null direction, sent when the player stops sprinting sideways, goes behind a presence
     * flag.
     */
    public static final StreamCodec<ByteBuf, SyncCurrentSprintDirectionServerboundPayload> STREAM_CODEC = ByteBufCodecs.optional(Direction.STREAM_CODEC).map(
            direction -> new SyncCurrentSprintDirectionServerboundPayload(direction.orElse(null)),
            payload -> Optional.ofNullable(payload.value())
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
