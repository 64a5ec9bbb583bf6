// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth.
package net.minecraft.util;

public class Mth {
	private Mth() {
	}

	public static double m_14139_(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static int m_14107_(double value) {
		return (int) Math.floor(value);
	}

	public static double lerp(double delta, double start, double end) {
		return m_14139_(delta, start, end);
	}
}
