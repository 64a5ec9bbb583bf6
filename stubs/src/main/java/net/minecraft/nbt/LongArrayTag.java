// Stand-in for net.minecraft.nbt.LongArrayTag (Minecraft 1.20.1): an array of longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class LongArrayTag implements Tag {
	private final long[] data;

	public LongArrayTag(long[] data) {
		this.data = data;
	}

	/** getAsLongArray: the backing array */
	public long[] m_128851_() {
		return data;
	}

	public int size() {
		return data.length;
	}

	public byte m_7060_() {
		return TAG_LONG_ARRAY;
	}

	public LongArrayTag m_6426_() {
		return new LongArrayTag(data.clone());
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (long v : data)
			out.writeLong(v);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("[L;");
		for (int i = 0; i < data.length; i++)
			sb.append(i == 0 ? "" : ",").append(data[i]).append('L');
		return sb.append(']').toString();
	}

	public boolean equals(Object o) {
		return o == this || o instanceof LongArrayTag t && Arrays.equals(data, t.data);
	}

	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
