// Stand-in for Minecraft's ParticleTypes: the stream codec of any particle options, by its type's registry id.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public class ParticleTypes {
    public static final SimpleParticleType ENCHANT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "enchant", new SimpleParticleType(false) {});
    /** Options in data: {"type": "ns:id", ...the type's own fields}. */
    public static final Codec<ParticleOptions> CODEC = BuiltInRegistries.PARTICLE_TYPE.byNameCodec().dispatch(ParticleOptions::getType, ParticleType::codec);
    public static final StreamCodec<RegistryFriendlyByteBuf, ParticleOptions> STREAM_CODEC = StreamCodec.of(ParticleTypes::encode, buf -> {
        Identifier id = Identifier.STREAM_CODEC.decode(buf);
        ParticleType<?> type = BuiltInRegistries.PARTICLE_TYPE.getValue(id);
        if (type == null) throw new IllegalArgumentException("Unknown particle type " + id);
        return type.streamCodec().decode(buf);
    });

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> void encode(RegistryFriendlyByteBuf buf, ParticleOptions options) {
        ParticleType<T> type = (ParticleType<T>) options.getType();
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) throw new IllegalArgumentException("Unregistered particle type " + type);
        Identifier.STREAM_CODEC.encode(buf, id);
        type.streamCodec().encode(buf, (T) options);
    }
}
