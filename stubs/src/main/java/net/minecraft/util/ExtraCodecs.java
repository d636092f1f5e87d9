// Stand-in for Minecraft's ExtraCodecs: more codecs for common values.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ExtraCodecs {
    public static final Codec<Integer> NON_NEGATIVE_INT = Codec.INT.validate(i -> i >= 0 ? DataResult.success(i) : DataResult.error(() -> "Value must be non-negative: " + i));
}
