// Stand-in for net.minecraft.nbt.IntArrayTag (Minecraft 1.20.1): an array of ints (UUIDs are stored as four).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Unlike the game's IntArrayTag, which is a CollectionTag of IntTag elements, this one has no list
 * view of its ints, only size().
 */
public final class IntArrayTag implements Tag {
	private final int[] data;

	public IntArrayTag(int[] data) {
		this.data = data;
	}

	/** getAsIntArray: the backing array */
	public int[] m_128648_() {
		return data;
	}

	public int size() {
		return data.length;
	}

	public byte m_7060_() {
		return TAG_INT_ARRAY;
	}

	public IntArrayTag m_6426_() {
		return new IntArrayTag(data.clone());
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (int v : data)
			out.writeInt(v);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("[I;");
		for (int i = 0; i < data.length; i++)
			sb.append(i == 0 ? "" : ",").append(data[i]);
		return sb.append(']').toString();
	}

	public boolean equals(Object o) {
		return o == this || o instanceof IntArrayTag t && Arrays.equals(data, t.data);
	}

	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
