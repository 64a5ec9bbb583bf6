// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource m_216327_() {
		return new JavaRandomSource(new Random());
	}

	static RandomSource m_216335_(long seed) {
		return new JavaRandomSource(new Random(seed));
	}

	int m_188503_(int bound);

	double m_188500_();

	float m_188501_();

	boolean m_188499_();

	default int nextInt(int bound) {
		return m_188503_(bound);
	}

	default double nextDouble() {
		return m_188500_();
	}
}

// java.util.Random draws the same sequence as the game's LegacyRandomSource for a given seed.
final class JavaRandomSource implements RandomSource {
	/**
	 * Shared use across threads works here; Minecraft's LegacyRandomSource throws when two threads
	 * draw at once.
	 */
	private final Random random;

	JavaRandomSource(Random random) {
		this.random = random;
	}

	@Override
	public int m_188503_(int bound) {
		if (bound <= 0)
			throw new IllegalArgumentException("Bound must be positive");
		return random.nextInt(bound);
	}

	@Override
	public double m_188500_() {
		return random.nextDouble();
	}

	@Override
	public float m_188501_() {
		return random.nextFloat();
	}

	@Override
	public boolean m_188499_() {
		return random.nextBoolean();
	}
}
