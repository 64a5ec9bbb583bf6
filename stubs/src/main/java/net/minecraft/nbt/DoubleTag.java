// Stand-in for net.minecraft.nbt.DoubleTag (Minecraft 1.20.1): a 64-bit float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) {
		this.data = data;
	}

	/** valueOf */
	public static DoubleTag m_128500_(double value) {
		// DoubleTag defines no equals here, so two tags with the same value compare unequal,
		// unlike the game's DoubleTag.
		return new DoubleTag(value);
	}

	public byte m_7060_() {
		return TAG_DOUBLE;
	}

	public DoubleTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeDouble(data);
	}

	public long m_7046_() {
		return (long) Math.floor(data);
	}

	public int m_7047_() {
		return (int) Math.floor(data);
	}

	public double m_7061_() {
		return data;
	}

	public float m_7057_() {
		return (float) data;
	}

	public Number m_8103_() {
		return data;
	}

	public String toString() {
		return data + "d";
	}
}
