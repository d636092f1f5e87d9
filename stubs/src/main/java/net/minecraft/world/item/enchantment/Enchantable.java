// Stand-in for Minecraft's Enchantable: an item's enchantability value.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record Enchantable(int value) {
    /**
     * Any int is read here; the game requires a positive value.
     */
    public static final Codec<Enchantable> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("value").forGetter(Enchantable::value)
    ).apply(i, Enchantable::new));
    public static final StreamCodec<ByteBuf, Enchantable> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(Enchantable::new, Enchantable::value);
}
