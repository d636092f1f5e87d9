// Stand-in for Minecraft's RandomSource: a source of random numbers, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float nextFloat();

    double nextDouble();

    int nextInt(int bound);

    static RandomSource create() {
        return new Simple(new Random());
    }

    record Simple(Random random) implements RandomSource {
        public float nextFloat() {
            return random.nextFloat();
        }

        public double nextDouble() {
            return random.nextDouble();
        }

        public int nextInt(int bound) {
            return random.nextInt(bound);
        }
    }
}
