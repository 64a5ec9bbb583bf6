// Stand-in for net.minecraft.nbt.ListTag (Minecraft 1.20.1): a list of tags that all have one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list;
	private byte type;

	ListTag(List<Tag> list, byte type) {
		this.list = list;
		this.type = type;
	}

	public ListTag() {
		this(new ArrayList<>(), TAG_END);
	}

	public byte m_7060_() {
		return TAG_LIST;
	}

	/** getElementType: 0 while empty */
	public byte m_7264_() {
		return type;
	}

	public ListTag m_6426_() {
		List<Tag> copy = new ArrayList<>(list.size());
		for (Tag t : list)
			copy.add(t.m_6426_());
		return new ListTag(copy, type);
	}

	public void write(DataOutput out) throws IOException {
		type = list.isEmpty() ? TAG_END : list.get(0).m_7060_();
		out.writeByte(type);
		out.writeInt(list.size());
		for (Tag t : list)
			t.write(out);
	}

	public int size() {
		return list.size();
	}

	public Tag get(int i) {
		return list.get(i);
	}

	public Tag set(int i, Tag tag) {
		Tag old = get(i);
		if (!m_7615_(i, tag))
			throw mismatch(tag);
		return old;
	}

	public void add(int i, Tag tag) {
		if (!m_7614_(i, tag))
			throw mismatch(tag);
	}

	/** setTag: false when the tag's type does not fit the list */
	public boolean m_7615_(int i, Tag tag) {
		if (!accepts(tag))
			return false;
		list.set(i, tag);
		return true;
	}

	/** addTag: false when the tag's type does not fit the list */
	public boolean m_7614_(int i, Tag tag) {
		if (!accepts(tag))
			return false;
		list.add(i, tag);
		return true;
	}

	private boolean accepts(Tag tag) {
		if (tag.m_7060_() == TAG_END)
			return false;
		if (type == TAG_END) {
			type = tag.m_7060_();
			return true;
		}
		return type == tag.m_7060_();
	}

	private UnsupportedOperationException mismatch(Tag tag) {
		return new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", tag.m_7060_(), type));
	}

	public Tag remove(int i) {
		Tag t = list.remove(i);
		if (list.isEmpty())
			type = TAG_END;
		return t;
	}

	public void clear() {
		list.clear();
		type = TAG_END;
	}

	private Tag at(int i, int wanted) {
		Tag t = i >= 0 && i < list.size() ? list.get(i) : null;
		return t != null && t.m_7060_() == wanted ? t : null;
	}

	/** getCompound(i): a new empty compound when out of range or not a compound */
	public CompoundTag m_128728_(int i) {
		return at(i, TAG_COMPOUND) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** getList(i) */
	public ListTag m_128744_(int i) {
		return at(i, TAG_LIST) instanceof ListTag l ? l : new ListTag();
	}

	/** getShort(i) */
	public short m_128757_(int i) {
		return at(i, TAG_SHORT) instanceof NumericTag n ? n.m_7053_() : 0;
	}

	/** getInt(i) */
	public int m_128763_(int i) {
		return at(i, TAG_INT) instanceof NumericTag n ? n.m_7047_() : 0;
	}

	/** getIntArray(i) */
	public int[] m_128767_(int i) {
		return at(i, TAG_INT_ARRAY) instanceof IntArrayTag a ? a.m_128648_() : new int[0];
	}

	/** getLongArray(i) */
	public long[] m_177991_(int i) {
		return at(i, TAG_LONG_ARRAY) instanceof LongArrayTag a ? a.m_128851_() : new long[0];
	}

	/** getDouble(i) */
	public double m_128772_(int i) {
		return at(i, TAG_DOUBLE) instanceof NumericTag n ? n.m_7061_() : 0.0D;
	}

	/** getFloat(i) */
	public float m_128775_(int i) {
		return at(i, TAG_FLOAT) instanceof NumericTag n ? n.m_7057_() : 0.0F;
	}

	/** getString(i): the raw string, another tag's SNBT, or "" when out of range */
	public String m_128778_(int i) {
		if (i < 0 || i >= list.size())
			return "";
		Tag t = list.get(i);
		return t.m_7060_() == TAG_STRING ? t.m_7916_() : t.toString();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++)
			sb.append(i == 0 ? "" : ",").append(list.get(i));
		return sb.append(']').toString();
	}

	public boolean equals(Object o) {
		return o == this || o instanceof ListTag l && list.equals(l.list);
	}

	public int hashCode() {
		return list.hashCode();
	}
}
