/*
 * A clientbound packet carrying, for one enchanting table, a map from block positions to weighted
 * lists of particle options. The codec writes the table position first and then the map. Each
 * weighted list encodes its entries with the registry-aware particle codec, which is why the codec
 * needs a RegistryFriendlyByteBuf.
 */
package org.solleren.enchiridion.network.clientbound;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.WeightedList;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;

public record SendEnchantingTableParticlesClientboundPayload(BlockPos enchantingTable, Map<BlockPos, WeightedList<ParticleOptions>> particles) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("sync_enchanting_table_particles");
    public static final Type<SendEnchantingTableParticlesClientboundPayload> TYPE = new Type<>(ID);
    /**
     * The map is written as a size followed by key and value pairs. Decoding always produces a new
     * HashMap, whatever map type the sender held.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendEnchantingTableParticlesClientboundPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            SendEnchantingTableParticlesClientboundPayload::enchantingTable,
            ByteBufCodecs.map(HashMap::new, BlockPos.STREAM_CODEC, WeightedList.streamCodec(ParticleTypes.STREAM_CODEC)),
            SendEnchantingTableParticlesClientboundPayload::particles,
            SendEnchantingTableParticlesClientboundPayload::new
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
