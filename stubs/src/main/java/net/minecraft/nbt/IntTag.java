// Stand-in for net.minecraft.nbt.IntTag (Minecraft 1.20.1): a 32-bit integer.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) {
		this.data = data;
	}

	/** valueOf */
	public static IntTag m_128679_(int value) {
		// This always makes a new instance. The game hands back cached tags for values from -128
		// to 1024.
		return new IntTag(value);
	}

	public byte m_7060_() {
		return TAG_INT;
	}

	public IntTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(data);
	}

	public long m_7046_() {
		return data;
	}

	public int m_7047_() {
		return data;
	}

	public double m_7061_() {
		return data;
	}

	public float m_7057_() {
		return data;
	}

	public Number m_8103_() {
		return data;
	}

	public String toString() {
		return Integer.toString(data);
	}
}
