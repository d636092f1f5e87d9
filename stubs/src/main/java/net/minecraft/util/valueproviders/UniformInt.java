// Stand-in for Minecraft's UniformInt: an int provider drawing evenly between two ints, both included.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.RandomSource;

public record UniformInt(int minInclusive, int maxInclusive) implements IntProvider {
    public static final Codec<UniformInt> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("min_inclusive").forGetter(UniformInt::minInclusive),
            Codec.INT.fieldOf("max_inclusive").forGetter(UniformInt::maxInclusive)
    ).apply(i, UniformInt::new));

    /**
     * No check that min is at most max; Minecraft's UniformInt rejects such a range.
     */
    public static UniformInt of(int minInclusive, int maxInclusive) {
        return new UniformInt(minInclusive, maxInclusive);
    }

    @Override
    public int sample(RandomSource random) {
        return minInclusive + random.nextInt(maxInclusive - minInclusive + 1);
    }
}
