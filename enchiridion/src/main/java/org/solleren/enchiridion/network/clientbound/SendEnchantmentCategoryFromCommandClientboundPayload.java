/*
 * A clientbound packet whose only content is one enchantment category holder. Its codec reuses
 * EnchantmentCategory.STREAM_CODEC and maps to and from the record, so the wire format is exactly
 * that category encoding with nothing added.
 */
package org.solleren.enchiridion.network.clientbound;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NonNull;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.item.enchantment.category.EnchantmentCategory;

public record SendEnchantmentCategoryFromCommandClientboundPayload(Holder<EnchantmentCategory> enchantmentCategory) implements CustomPacketPayload {
    public static final Identifier ID = Enchiridion.id("send_enchantment_category_from_command");
    public static final Type<SendEnchantmentCategoryFromCommandClientboundPayload> TYPE = new Type<>(ID);
    /**
     * map takes the decode direction first (holder to payload) and the encode direction second
     * (payload to holder).
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendEnchantmentCategoryFromCommandClientboundPayload> STREAM_CODEC = EnchantmentCategory.STREAM_CODEC.map(
            SendEnchantmentCategoryFromCommandClientboundPayload::new,
            SendEnchantmentCategoryFromCommandClientboundPayload::enchantmentCategory
    );

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
