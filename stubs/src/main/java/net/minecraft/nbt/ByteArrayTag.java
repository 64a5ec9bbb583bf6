// Stand-in for net.minecraft.nbt.ByteArrayTag (Minecraft 1.20.1): an array of bytes.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Unlike the game's ByteArrayTag, which is a CollectionTag of ByteTag elements, this one has no
 * list view of its bytes, only size().
 */
public final class ByteArrayTag implements Tag {
	private final byte[] data;

	public ByteArrayTag(byte[] data) {
		this.data = data;
	}

	/** getAsByteArray: the backing array */
	public byte[] m_128227_() {
		return data;
	}

	public int size() {
		return data.length;
	}

	public byte m_7060_() {
		return TAG_BYTE_ARRAY;
	}

	public ByteArrayTag m_6426_() {
		return new ByteArrayTag(data.clone());
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		out.write(data);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("[B;");
		for (int i = 0; i < data.length; i++)
			sb.append(i == 0 ? "" : ",").append(data[i]).append('B');
		return sb.append(']').toString();
	}

	public boolean equals(Object o) {
		return o == this || o instanceof ByteArrayTag t && Arrays.equals(data, t.data);
	}

	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
