// Stand-in for net.minecraft.nbt.EndTag (Minecraft 1.20.1): the end marker of a compound, type 0.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
	/** INSTANCE */
	public static final EndTag f_128534_ = new EndTag();

	private EndTag() {
	}

	public byte m_7060_() {
		return TAG_END;
	}

	public EndTag m_6426_() {
		return this;
	}

	public void write(DataOutput out) {
	}

	public String toString() {
		return "END";
	}
}
