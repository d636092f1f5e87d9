// Stand-in for Minecraft's UUIDUtil: UUID codecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public class UUIDUtil {
    /** The dashed text form, as in "123e4567-e89b-12d3-a456-426614174000". */
    public static final Codec<UUID> AUTHLIB_CODEC = Codec.STRING.comapFlatMap(s -> {
        try {
            return DataResult.success(UUID.fromString(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Invalid UUID " + s);
        }
    }, UUID::toString);
    /**
     * Unlike the game, whose CODEC writes four ints, this stub uses the dashed string.
     */
    public static final Codec<UUID> CODEC = AUTHLIB_CODEC;
    /** The two halves as longs. */
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of((buf, uuid) -> {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }, buf -> new UUID(buf.readLong(), buf.readLong()));
}
