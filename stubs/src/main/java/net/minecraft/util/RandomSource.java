// Stand-in for Minecraft's RandomSource: a source of random numbers, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float nextFloat();

    int nextInt();

    int nextInt(int bound);

    void setSeed(long seed);

    static RandomSource create() {
        return new Simple(new Random());
    }

    record Simple(Random random) implements RandomSource {
        public float nextFloat() {
            return random.nextFloat();
        }

        public int nextInt() {
            return random.nextInt();
        }

        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        public void setSeed(long seed) {
            random.setSeed(seed);
        }
    }
}
