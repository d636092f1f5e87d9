/*
 * A clientbound packet tying an int value and an item stack to an entity, identified by its
 * network id. The entity id and the value are written as fixed four-byte ints, eight bytes
 * together, followed by the stack.
 */
package org.solleren.enchiridion.network.clientbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.solleren.enchiridion.Enchiridion;

public record SyncItemUseDurationClientboundPayload(int entityId, int value, ItemStack stack) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("sync_item_use_duration");
    public static final Type<SyncItemUseDurationClientboundPayload> TYPE = new Type<>(ID);
    /**
     * ItemStack.STREAM_CODEC, unlike OPTIONAL_STREAM_CODEC, refuses to encode an empty stack, so
     * senders must pass a non-empty one. It is also why the buffer type is
     * RegistryFriendlyByteBuf.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncItemUseDurationClientboundPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            SyncItemUseDurationClientboundPayload::entityId,
            ByteBufCodecs.INT,
            SyncItemUseDurationClientboundPayload::value,
            ItemStack.STREAM_CODEC,
            SyncItemUseDurationClientboundPayload::stack,
            SyncItemUseDurationClientboundPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
