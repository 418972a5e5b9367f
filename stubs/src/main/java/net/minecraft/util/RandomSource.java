// Stand-in for Minecraft: RandomSource, the game's random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        // This stub uses java.util.Random, while Minecraft uses its own generator.
        return new JavaRandomSource(new Random());
    }

    /** setSeed */
    void m_188584_(long seed);

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextDouble */
    double m_188500_();

    /** A RandomSource backed by java.util.Random. */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) {
            this.random = random;
        }

        @Override
        public void m_188584_(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }
    }
}
