/*
 * Client-to-server payload carrying one enchanted item function of the enchanting table, handled
 * by the server's swap handler.
 */
package org.solleren.enchiridion.network.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.item.enchantment.table.EnchantingTableEnchantedItemFunction;

public record SwapEnchantedItemFunctionServerboundPayload(EnchantingTableEnchantedItemFunction function) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("swap_enchanted_item_function");
    public static final Type<SwapEnchantedItemFunctionServerboundPayload> TYPE = new Type<>(ID);
    /**
     * The function's own stream codec does all the encoding, so this payload's wire form changes
     * whenever that codec does.
     */
    public static final StreamCodec<ByteBuf, SwapEnchantedItemFunctionServerboundPayload> STREAM_CODEC = EnchantingTableEnchantedItemFunction.STREAM_CODEC.map(
            SwapEnchantedItemFunctionServerboundPayload::new,
            SwapEnchantedItemFunctionServerboundPayload::function
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
