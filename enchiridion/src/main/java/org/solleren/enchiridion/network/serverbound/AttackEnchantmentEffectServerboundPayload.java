/*
 * Payload the client sends to the server with a position and a hit flag, handled by the attack
 * enchantment effect handler.
 */
package org.solleren.enchiridion.network.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;

public record AttackEnchantmentEffectServerboundPayload(Vec3 hitTarget, boolean hit) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("attack_enchantment_effect");
    public static final Type<AttackEnchantmentEffectServerboundPayload> TYPE = new Type<>(ID);
    /**
     * Plain ByteBuf, since neither field needs registry access; the body is 25 bytes, three
     * doubles from Vec3's codec and one byte for the flag.
     */
    public static final StreamCodec<ByteBuf, AttackEnchantmentEffectServerboundPayload> STREAM_CODEC = StreamCodec.composite(
            Vec3.STREAM_CODEC,
            AttackEnchantmentEffectServerboundPayload::hitTarget,
            ByteBufCodecs.BOOL,
            AttackEnchantmentEffectServerboundPayload::hit,
            AttackEnchantmentEffectServerboundPayload::new
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
