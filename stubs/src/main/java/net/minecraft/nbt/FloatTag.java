// Stand-in for net.minecraft.nbt.FloatTag (Minecraft 1.20.1): a 32-bit float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
	private final float data;

	private FloatTag(float data) {
		this.data = data;
	}

	/** valueOf */
	public static FloatTag m_128566_(float value) {
		// This always makes a new instance. The game hands back one shared tag for 0.0F.
		return new FloatTag(value);
	}

	public byte m_7060_() {
		return TAG_FLOAT;
	}

	public FloatTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeFloat(data);
	}

	public long m_7046_() {
		return (long) data;
	}

	public int m_7047_() {
		return (int) Math.floor(data);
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
		return data + "f";
	}
}
