// Stand-in for net.minecraft.nbt.ByteTag (Minecraft 1.20.1): a byte, also used for booleans.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
	/** ZERO */
	public static final ByteTag f_128256_ = new ByteTag((byte) 0);
	/** ONE */
	public static final ByteTag f_128257_ = new ByteTag((byte) 1);
	private final byte data;

	private ByteTag(byte data) {
		this.data = data;
	}

	/** valueOf(byte) */
	public static ByteTag m_128266_(byte value) {
		// ByteTag defines no equals here, so tags other than 0 and 1 compare by identity; the
		// game's ByteTag compares by value.
		return value == 0 ? f_128256_ : value == 1 ? f_128257_ : new ByteTag(value);
	}

	/** valueOf(boolean) */
	public static ByteTag m_128273_(boolean value) {
		return value ? f_128257_ : f_128256_;
	}

	public byte m_7060_() {
		return TAG_BYTE;
	}

	public ByteTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeByte(data);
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
		return data + "b";
	}
}
