/*
 * Payload wrapping one TypeSettings value. Its stream codec comes from the game's own settings
 * codec, made through an invoker with siphoning field names, and mapped between the payload and
 * its settings.
 */
package org.solleren.enchiridion.fabric.network.clientbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.stats.RecipeBookSettings;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.fabric.mixin.Invoker_RecipeBookSettingsTypeSettings;

/**
 * The siphoning recipe book's settings (open, filtering), which the game's own settings packet
 * leaves out; sent to a player who joins.
 */
public record SendRecipeBookValuesClientboundPacket(RecipeBookSettings.TypeSettings settings) implements CustomPacketPayload {
    /**
     * The id under the mod's namespace that both sides use to match the payload to its codec.
     */
    public static final Type<SendRecipeBookValuesClientboundPacket> TYPE = new Type<>(Enchiridion.id("send_recipe_book_values"));
    /**
     * The invoker builds the game's settings map codec with these two field names as keys for the
     * open and filtering flags, codec() makes it a full codec, and fromCodec makes it a network
     * codec.
     */
    public static final StreamCodec<ByteBuf, SendRecipeBookValuesClientboundPacket> STREAM_CODEC = ByteBufCodecs.fromCodec(
            Invoker_RecipeBookSettingsTypeSettings.enchiridion$invokeCodec("isSiphoningGuiOpen", "isSiphoningFilteringCraftable").codec()
    ).map(SendRecipeBookValuesClientboundPacket::new, SendRecipeBookValuesClientboundPacket::settings);

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
