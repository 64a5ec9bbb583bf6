// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft 1.20.1): named tags; getters give 0, "" or a new empty tag when absent.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
	private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
	// Concurrent: the mod's own threads read and write persistent data while the game ticks.
	private final Map<String, Tag> tags;

	CompoundTag(Map<String, Tag> tags) {
		this.tags = tags;
	}

	public CompoundTag() {
		// ConcurrentHashMap rejects null, so a null key makes any put or lookup here throw
		// NullPointerException. The game's CompoundTag keeps a HashMap, where null is an ordinary
		// key.
		this(new ConcurrentHashMap<>());
	}

	public byte m_7060_() {
		return TAG_COMPOUND;
	}

	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().m_7060_());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}

	/** getAllKeys: the live key set */
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	/** size */
	public int m_128440_() {
		return tags.size();
	}

	/** isEmpty */
	public boolean m_128456_() {
		return tags.isEmpty();
	}

	/** put: returns the tag it replaced */
	public Tag m_128365_(String key, Tag tag) {
		if (tag == null)
			throw new IllegalArgumentException("Invalid null NBT value with key " + key);
		return tags.put(key, tag);
	}

	/** putByte */
	public void m_128344_(String key, byte v) {
		tags.put(key, ByteTag.m_128266_(v));
	}

	/** putShort */
	public void m_128376_(String key, short v) {
		tags.put(key, ShortTag.m_129258_(v));
	}

	/** putInt */
	public void m_128405_(String key, int v) {
		tags.put(key, IntTag.m_128679_(v));
	}

	/** putLong */
	public void m_128356_(String key, long v) {
		tags.put(key, LongTag.m_128882_(v));
	}

	/** putFloat */
	public void m_128350_(String key, float v) {
		tags.put(key, FloatTag.m_128566_(v));
	}

	/** putDouble */
	public void m_128347_(String key, double v) {
		tags.put(key, DoubleTag.m_128500_(v));
	}

	/** putString */
	public void m_128359_(String key, String v) {
		tags.put(key, StringTag.m_129297_(v));
	}

	/** putByteArray */
	public void m_128382_(String key, byte[] v) {
		tags.put(key, new ByteArrayTag(v));
	}

	/** putIntArray */
	public void m_128385_(String key, int[] v) {
		tags.put(key, new IntArrayTag(v));
	}

	/** putLongArray */
	public void m_128388_(String key, long[] v) {
		tags.put(key, new LongArrayTag(v));
	}

	/** putBoolean: a byte, 1 or 0 */
	public void m_128379_(String key, boolean v) {
		tags.put(key, ByteTag.m_128273_(v));
	}

	/** putUUID: four ints, most significant first */
	public void m_128362_(String key, UUID id) {
		long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
		tags.put(key, new IntArrayTag(new int[] { (int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo }));
	}

	/** getUUID */
	public UUID m_128342_(String key) {
		if (!(tags.get(key) instanceof IntArrayTag a) || a.m_128648_().length != 4)
			throw new IllegalArgumentException("Expected UUID-Array to be of length 4 at key " + key + ", but found " + tags.get(key));
		int[] v = a.m_128648_();
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}

	/** hasUUID */
	public boolean m_128403_(String key) {
		return tags.get(key) instanceof IntArrayTag a && a.m_128648_().length == 4;
	}

	/** get: null when absent */
	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	/** getTagType: 0 when absent */
	public byte m_128435_(String key) {
		Tag t = tags.get(key);
		return t == null ? TAG_END : t.m_7060_();
	}

	/** contains(key) */
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	/** contains(key, type): type 99 matches any numeric tag */
	public boolean m_128425_(String key, int type) {
		int t = m_128435_(key);
		return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
	}

	private NumericTag numeric(String key) {
		return tags.get(key) instanceof NumericTag n ? n : null;
	}

	/** getByte */
	public byte m_128445_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0 : n.m_7063_();
	}

	/** getShort */
	public short m_128448_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0 : n.m_7053_();
	}

	/** getInt */
	public int m_128451_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0 : n.m_7047_();
	}

	/** getLong */
	public long m_128454_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0L : n.m_7046_();
	}

	/** getFloat */
	public float m_128457_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0.0F : n.m_7057_();
	}

	/** getDouble */
	public double m_128459_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0.0D : n.m_7061_();
	}

	/** getString */
	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
	}

	/** getByteArray */
	public byte[] m_128463_(String key) {
		return tags.get(key) instanceof ByteArrayTag a ? a.m_128227_() : new byte[0];
	}

	/** getIntArray */
	public int[] m_128465_(String key) {
		return tags.get(key) instanceof IntArrayTag a ? a.m_128648_() : new int[0];
	}

	/** getLongArray */
	public long[] m_128467_(String key) {
		return tags.get(key) instanceof LongArrayTag a ? a.m_128851_() : new long[0];
	}

	/** getCompound: the stored compound, or a new one that is not attached */
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** getList(key, elementType): the stored list, or a new one that is not attached when absent or of other elements */
	public ListTag m_128437_(String key, int type) {
		if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type))
			return l;
		return new ListTag();
	}

	/** getBoolean: a nonzero numeric */
	public boolean m_128471_(String key) {
		return m_128445_(key) != 0;
	}

	/** remove */
	public void m_128473_(String key) {
		tags.remove(key);
	}

	/** merge: copies the other's tags in, merging nested compounds */
	public CompoundTag m_128391_(CompoundTag other) {
		other.tags.forEach((k, v) -> {
			if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine)
				mine.m_128391_(c);
			else
				tags.put(k, v.m_6426_());
		});
		return this;
	}

	public boolean contains(String key) {
		return m_128441_(key);
	}

	public int getInt(String key) {
		return m_128451_(key);
	}

	public void putInt(String key, int v) {
		m_128405_(key, v);
	}

	public long getLong(String key) {
		return m_128454_(key);
	}

	public void putLong(String key, long v) {
		m_128356_(key, v);
	}

	public boolean getBoolean(String key) {
		return m_128471_(key);
	}

	public void putBoolean(String key, boolean v) {
		m_128379_(key, v);
	}

	public UUID getUUID(String key) {
		return m_128342_(key);
	}

	public void putUUID(String key, UUID id) {
		m_128362_(key, id);
	}

	public void remove(String key) {
		m_128473_(key);
	}

	public String toString() {
		List<String> keys = new ArrayList<>(tags.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder("{");
		for (String k : keys) {
			Tag v = tags.get(k);
			if (v == null)
				continue;
			if (sb.length() > 1)
				sb.append(',');
			sb.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.m_129303_(k)).append(':').append(v);
		}
		return sb.append('}').toString();
	}

	public boolean equals(Object o) {
		return o == this || o instanceof CompoundTag c && tags.equals(c.tags);
	}

	public int hashCode() {
		return tags.hashCode();
	}
}
