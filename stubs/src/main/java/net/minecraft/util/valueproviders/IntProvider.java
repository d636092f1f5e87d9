// Stand-in for Minecraft's IntProvider: an int drawn from a random source; data gives a bare number (a constant) or a uniform range.
package net.minecraft.util.valueproviders;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;

public interface IntProvider {
    Codec<IntProvider> CODEC = Codec.either(Codec.INT, UniformInt.CODEC).xmap(
            either -> either.map(ConstantInt::of, uniform -> uniform),
            provider -> provider instanceof UniformInt uniform ? Either.right(uniform) : Either.left(((ConstantInt) provider).value()));

    int sample(RandomSource random);
}
