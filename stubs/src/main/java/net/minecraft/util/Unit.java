// Stand-in for Minecraft's Unit: the one value of a flag, written as an empty object.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.network.codec.StreamCodec;

public enum Unit {
    INSTANCE;

    public static final Codec<Unit> CODEC = MapCodec.unit(INSTANCE).codec();
    public static final StreamCodec<Object, Unit> STREAM_CODEC = StreamCodec.unit(INSTANCE);
}
