package org.solleren.enchiridion.world.item.enchantment.effect.entity.sided;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * An entity effect type that can run on the client too, with the client's own level; the server
 * runs the same apply. It is one of the entity effect types, so it is sent as that effect and read
 * back through its type.
 */
public interface SidedEnchantmentEntityEffectInstance extends EnchantmentEntityEffect {
    /**
     * Decodes through the full entity effect codec, then casts. Only an effect whose type
     * implements this interface can be read back; any other effect fails the cast. Encoding needs
     * no conversion.
     */
    StreamCodec<RegistryFriendlyByteBuf, SidedEnchantmentEntityEffectInstance> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(EnchantmentEntityEffect.CODEC)
            .map(effect -> (SidedEnchantmentEntityEffectInstance) effect, instance -> instance);

    /**
     * Takes a plain Level so the client can pass its own level. Implementations must not assume a
     * server level.
     */
    void apply(Level level, int enchantmentLevel, EnchantedItemInUse item, Entity entity, Vec3 origin);

    @Override
    default void apply(ServerLevel level, int enchantmentLevel, EnchantedItemInUse item, Entity entity, Vec3 origin) {
        // The cast selects the Level overload. Without it, the call would resolve to this same
        // method and recurse until the stack overflows.
        apply((Level) level, enchantmentLevel, item, entity, origin);
    }
}
