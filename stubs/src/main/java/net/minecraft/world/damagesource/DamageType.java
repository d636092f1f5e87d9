// Stand-in for Minecraft's DamageType: a kind of damage, an entry of the data-pack registry damage_type; written as its id.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;

public record DamageType(String msgId) {
    public static final Codec<DamageType> DIRECT_CODEC = Codec.STRING.fieldOf("message_id").xmap(DamageType::new, DamageType::msgId).codec();
    public static final Codec<Holder<DamageType>> CODEC = RegistryFixedCodec.create(Registries.DAMAGE_TYPE);
}
