// Stand-in for net.minecraft.nbt.TagParser (Minecraft 1.20.1): reads SNBT; errors read as the game's, e.g. "Expected value at position 4: {a:<--[HERE]".
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
	private static final Pattern DOUBLE_NO_SUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
	private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
	private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
	private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
	private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
	private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
	private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
	private final String input;
	private int cursor;

	public TagParser(String input) {
		this(input, 0);
	}

	/** Reads input from cursor on; getCursor() tells where reading stopped. */
	public TagParser(String input, int cursor) {
		this.input = input;
		this.cursor = cursor;
	}

	/** The whole string must be one compound. Throws IllegalArgumentException with the game's message. */
	public static CompoundTag parseTag(String text) {
		TagParser p = new TagParser(text);
		CompoundTag tag = p.readStruct();
		p.skipWhitespace();
		if (p.canRead())
			throw p.error("Unexpected trailing data");
		return tag;
	}

	/** parseTag */
	public static CompoundTag m_129359_(String text) {
		return parseTag(text);
	}

	public int getCursor() {
		return cursor;
	}

	/** readValue: a compound, list, array, quoted string or unquoted word */
	public Tag m_129371_() {
		return readValue();
	}

	/** readStruct */
	public CompoundTag m_129373_() {
		return readStruct();
	}

	public Tag readValue() {
		skipWhitespace();
		if (!canRead())
			throw error("Expected value");
		char c = peek();
		if (c == '{')
			return readStruct();
		if (c == '[')
			return canRead(3) && !isQuote(peek(1)) && peek(2) == ';' ? readArray() : readList();
		return readTypedValue();
	}

	public CompoundTag readStruct() {
		expect('{');
		CompoundTag tag = new CompoundTag();
		skipWhitespace();
		while (canRead() && peek() != '}') {
			int start = cursor;
			skipWhitespace();
			if (!canRead())
				throw error("Expected key");
			String key = readString();
			if (key.isEmpty()) {
				cursor = start;
				throw error("Expected key");
			}
			expect(':');
			tag.m_128365_(key, readValue());
			if (!hasElementSeparator())
				break;
			if (!canRead())
				throw error("Expected key");
		}
		expect('}');
		return tag;
	}

	private Tag readList() {
		expect('[');
		skipWhitespace();
		if (!canRead())
			throw error("Expected value");
		ListTag list = new ListTag();
		int type = -1;
		while (peek() != ']') {
			int start = cursor;
			Tag tag = readValue();
			if (type == -1) {
				type = tag.m_7060_();
			} else if (tag.m_7060_() != type) {
				cursor = start;
				throw error("Can't insert " + tag.getTypeName() + " into list of " + Tag.typeName(type));
			}
			list.add(tag);
			if (!hasElementSeparator())
				break;
			if (!canRead())
				throw error("Expected value");
		}
		expect(']');
		return list;
	}

	private Tag readArray() {
		expect('[');
		int start = cursor;
		char kind = input.charAt(cursor);
		cursor += 2;
		skipWhitespace();
		if (!canRead())
			throw error("Expected value");
		byte elementType = switch (kind) {
			case 'B' -> Tag.TAG_BYTE;
			case 'L' -> Tag.TAG_LONG;
			case 'I' -> Tag.TAG_INT;
			default -> {
				cursor = start;
				throw error("Invalid array type '" + kind + "'");
			}
		};
		String arrayName = Tag.typeName(kind == 'B' ? Tag.TAG_BYTE_ARRAY : kind == 'L' ? Tag.TAG_LONG_ARRAY : Tag.TAG_INT_ARRAY);
		List<NumericTag> values = new ArrayList<>();
		while (peek() != ']') {
			int at = cursor;
			Tag tag = readValue();
			if (tag.m_7060_() != elementType) {
				cursor = at;
				throw error("Can't insert " + tag.getTypeName() + " into " + arrayName);
			}
			values.add((NumericTag) tag);
			if (!hasElementSeparator())
				break;
			if (!canRead())
				throw error("Expected value");
		}
		expect(']');
		int n = values.size();
		if (kind == 'B') {
			byte[] a = new byte[n];
			for (int i = 0; i < n; i++)
				a[i] = values.get(i).m_7063_();
			return new ByteArrayTag(a);
		}
		if (kind == 'L') {
			long[] a = new long[n];
			for (int i = 0; i < n; i++)
				a[i] = values.get(i).m_7046_();
			return new LongArrayTag(a);
		}
		int[] a = new int[n];
		for (int i = 0; i < n; i++)
			a[i] = values.get(i).m_7047_();
		return new IntArrayTag(a);
	}

	private Tag readTypedValue() {
		skipWhitespace();
		int start = cursor;
		if (isQuote(peek()))
			return StringTag.m_129297_(readQuotedString());
		String s = readUnquotedString();
		if (s.isEmpty()) {
			cursor = start;
			throw error("Expected value");
		}
		return type(s);
	}

	private static Tag type(String s) {
		try {
			String cut = s.substring(0, s.length() - 1);
			if (FLOAT.matcher(s).matches())
				return FloatTag.m_128566_(Float.parseFloat(cut));
			if (BYTE.matcher(s).matches())
				return ByteTag.m_128266_(Byte.parseByte(cut));
			if (LONG.matcher(s).matches())
				return LongTag.m_128882_(Long.parseLong(cut));
			if (SHORT.matcher(s).matches())
				return ShortTag.m_129258_(Short.parseShort(cut));
			if (INT.matcher(s).matches())
				return IntTag.m_128679_(Integer.parseInt(s));
			if (DOUBLE.matcher(s).matches())
				return DoubleTag.m_128500_(Double.parseDouble(cut));
			if (DOUBLE_NO_SUFFIX.matcher(s).matches())
				return DoubleTag.m_128500_(Double.parseDouble(s));
			if ("true".equalsIgnoreCase(s))
				return ByteTag.f_128257_;
			if ("false".equalsIgnoreCase(s))
				return ByteTag.f_128256_;
		} catch (NumberFormatException ignored) {
		}
		return StringTag.m_129297_(s);
	}

	private boolean hasElementSeparator() {
		skipWhitespace();
		if (canRead() && peek() == ',') {
			cursor++;
			skipWhitespace();
			return true;
		}
		return false;
	}

	private String readString() {
		return isQuote(peek()) ? readQuotedString() : readUnquotedString();
	}

	private String readUnquotedString() {
		int start = cursor;
		while (canRead() && isUnquoted(peek()))
			cursor++;
		return input.substring(start, cursor);
	}

	private String readQuotedString() {
		char quote = input.charAt(cursor++);
		StringBuilder sb = new StringBuilder();
		boolean escaped = false;
		while (canRead()) {
			char c = input.charAt(cursor++);
			if (escaped) {
				if (c != quote && c != '\\') {
					cursor--;
					throw error("Invalid escape sequence '\\" + c + "' in quoted string");
				}
				sb.append(c);
				escaped = false;
			} else if (c == '\\') {
				escaped = true;
			} else if (c == quote) {
				return sb.toString();
			} else {
				sb.append(c);
			}
		}
		throw error("Unclosed quoted string");
	}

	private void expect(char c) {
		skipWhitespace();
		if (!canRead() || peek() != c)
			throw error("Expected '" + c + "'");
		cursor++;
	}

	private static boolean isQuote(char c) {
		return c == '"' || c == '\'';
	}

	private static boolean isUnquoted(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
	}

	private void skipWhitespace() {
		while (canRead() && Character.isWhitespace(peek()))
			cursor++;
	}

	private boolean canRead() {
		return canRead(1);
	}

	private boolean canRead(int n) {
		return cursor + n <= input.length();
	}

	private char peek() {
		return input.charAt(cursor);
	}

	private char peek(int offset) {
		return input.charAt(cursor + offset);
	}

	private IllegalArgumentException error(String message) {
		int at = Math.min(input.length(), cursor);
		String context = (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
		return new IllegalArgumentException(message + " at position " + at + ": " + context);
	}
}
