// Stand-in for net.minecraft.nbt.LongTag (Minecraft 1.20.1): a 64-bit integer.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
	private final long data;

	private LongTag(long data) {
		this.data = data;
	}

	/** valueOf */
	public static LongTag m_128882_(long value) {
		return new LongTag(value);
	}

	public byte m_7060_() {
		return TAG_LONG;
	}

	public LongTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeLong(data);
	}

	public long m_7046_() {
		return data;
	}

	public int m_7047_() {
		return (int) data;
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
		return data + "L";
	}
}
