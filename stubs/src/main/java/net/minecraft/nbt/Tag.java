// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.20.1): a named-binary-tag value with its type id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	byte TAG_END = 0;
	byte TAG_BYTE = 1;
	byte TAG_SHORT = 2;
	byte TAG_INT = 3;
	byte TAG_LONG = 4;
	byte TAG_FLOAT = 5;
	byte TAG_DOUBLE = 6;
	byte TAG_BYTE_ARRAY = 7;
	byte TAG_STRING = 8;
	byte TAG_LIST = 9;
	byte TAG_COMPOUND = 10;
	byte TAG_INT_ARRAY = 11;
	byte TAG_LONG_ARRAY = 12;
	int TAG_ANY_NUMERIC = 99;
	int MAX_DEPTH = 512;

	/** getId */
	byte m_7060_();

	/** copy */
	Tag m_6426_();

	/** The payload in the game's binary format (no type byte, no name). */
	void write(DataOutput out) throws IOException;

	/** getAsString: the SNBT text, except a StringTag's raw value. */
	default String m_7916_() {
		return toString();
	}

	default byte getId() {
		return m_7060_();
	}

	/** The game's type name, e.g. TAG_Int, as used in its error messages. */
	default String getTypeName() {
		return typeName(m_7060_());
	}

	static String typeName(int id) {
		return switch (id) {
			case TAG_END -> "TAG_End";
			case TAG_BYTE -> "TAG_Byte";
			case TAG_SHORT -> "TAG_Short";
			case TAG_INT -> "TAG_Int";
			case TAG_LONG -> "TAG_Long";
			case TAG_FLOAT -> "TAG_Float";
			case TAG_DOUBLE -> "TAG_Double";
			case TAG_BYTE_ARRAY -> "TAG_Byte_Array";
			case TAG_STRING -> "TAG_String";
			case TAG_LIST -> "TAG_List";
			case TAG_COMPOUND -> "TAG_Compound";
			case TAG_INT_ARRAY -> "TAG_Int_Array";
			case TAG_LONG_ARRAY -> "TAG_Long_Array";
			default -> "UNKNOWN_" + id;
		};
	}
}
