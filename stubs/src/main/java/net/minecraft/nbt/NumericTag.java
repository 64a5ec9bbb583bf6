// Stand-in for net.minecraft.nbt.NumericTag (Minecraft 1.20.1): the numeric tags and their conversions.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	/** getAsLong */
	public abstract long m_7046_();

	/** getAsInt */
	public abstract int m_7047_();

	/** getAsShort */
	public short m_7053_() {
		return (short) (m_7047_() & 0xFFFF);
	}

	/** getAsByte */
	public byte m_7063_() {
		return (byte) (m_7047_() & 0xFF);
	}

	/** getAsDouble */
	public abstract double m_7061_();

	/** getAsFloat */
	public abstract float m_7057_();

	/** getAsNumber */
	public abstract Number m_8103_();

	public boolean equals(Object o) {
		return o == this || o != null && o.getClass() == getClass() && m_8103_().equals(((NumericTag) o).m_8103_());
	}

	public int hashCode() {
		return m_8103_().hashCode();
	}
}
