// Stand-in for Minecraft's UUIDUtil: UUID codecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.UUID;

public class UUIDUtil {
    /** The dashed text form, as in "123e4567-e89b-12d3-a456-426614174000". */
    public static final Codec<UUID> AUTHLIB_CODEC = Codec.STRING.comapFlatMap(s -> {
        try {
            return DataResult.success(UUID.fromString(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Invalid UUID " + s);
        }
    }, UUID::toString);
}
