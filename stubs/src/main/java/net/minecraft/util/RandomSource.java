// Stand-in for Minecraft: RandomSource, the game's random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        return new JavaRandomSource(new Random());
    }

    /** setSeed */
    void m_188584_(long seed);

    /** nextInt */
    int m_188502_();

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();

    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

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
        public int m_188502_() {
            return random.nextInt();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }
    }
}
