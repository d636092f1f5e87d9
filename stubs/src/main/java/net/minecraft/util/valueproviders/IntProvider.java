// Stand-in for Minecraft's IntProvider: an int drawn from a random source; data gives a bare number (a constant).
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;

public interface IntProvider {
    Codec<IntProvider> CODEC = Codec.INT.xmap(ConstantInt::of, provider -> ((ConstantInt) provider).value());

    int sample(RandomSource random);
}
