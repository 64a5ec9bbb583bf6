// Stand-in for net.minecraft.nbt.ShortTag (Minecraft 1.20.1): a 16-bit integer.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
	private final short data;

	private ShortTag(short data) {
		this.data = data;
	}

	/** valueOf */
	public static ShortTag m_129258_(short value) {
		return new ShortTag(value);
	}

	public byte m_7060_() {
		return TAG_SHORT;
	}

	public ShortTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeShort(data);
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
		return data + "s";
	}
}
