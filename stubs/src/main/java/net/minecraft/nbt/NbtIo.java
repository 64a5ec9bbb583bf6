// Stand-in for net.minecraft.nbt.NbtIo (Minecraft 1.20.1): the game's binary NBT (big-endian, named root compound), optionally gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
	public static CompoundTag readCompressed(InputStream in) throws IOException {
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
			return read(data);
		}
	}

	public static CompoundTag readCompressed(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return readCompressed(in);
		}
	}

	public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
		try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
			write(tag, data);
		}
	}

	public static void writeCompressed(CompoundTag tag, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			writeCompressed(tag, out);
		}
	}

	public static CompoundTag read(DataInput in) throws IOException {
		byte type = in.readByte();
		if (type != Tag.TAG_COMPOUND)
			throw new IOException("Root tag must be a named compound tag");
		in.readUTF();
		return (CompoundTag) readPayload(type, in, 0);
	}

	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(Tag.TAG_COMPOUND);
		out.writeUTF("");
		tag.write(out);
	}

	/** readCompressed(InputStream) */
	public static CompoundTag m_128939_(InputStream in) throws IOException {
		return readCompressed(in);
	}

	/** readCompressed(File) */
	public static CompoundTag m_128937_(File file) throws IOException {
		return readCompressed(file);
	}

	/** writeCompressed(CompoundTag, OutputStream) */
	public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
		writeCompressed(tag, out);
	}

	/** writeCompressed(CompoundTag, File) */
	public static void m_128944_(CompoundTag tag, File file) throws IOException {
		writeCompressed(tag, file);
	}

	/** read(DataInput) */
	public static CompoundTag m_128928_(DataInput in) throws IOException {
		return read(in);
	}

	/** write(CompoundTag, DataOutput) */
	public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
		write(tag, out);
	}

	static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
		if (depth > Tag.MAX_DEPTH)
			throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
		switch (type) {
			case Tag.TAG_END:
				return EndTag.f_128534_;
			case Tag.TAG_BYTE:
				return ByteTag.m_128266_(in.readByte());
			case Tag.TAG_SHORT:
				return ShortTag.m_129258_(in.readShort());
			case Tag.TAG_INT:
				return IntTag.m_128679_(in.readInt());
			case Tag.TAG_LONG:
				return LongTag.m_128882_(in.readLong());
			case Tag.TAG_FLOAT:
				return FloatTag.m_128566_(in.readFloat());
			case Tag.TAG_DOUBLE:
				return DoubleTag.m_128500_(in.readDouble());
			case Tag.TAG_BYTE_ARRAY: {
				byte[] a = new byte[length(in)];
				in.readFully(a);
				return new ByteArrayTag(a);
			}
			case Tag.TAG_STRING:
				return StringTag.m_129297_(in.readUTF());
			case Tag.TAG_LIST: {
				byte elementType = in.readByte();
				int n = in.readInt();
				if (elementType == Tag.TAG_END && n > 0)
					throw new RuntimeException("Missing type on ListTag");
				List<Tag> list = new ArrayList<>(Math.max(0, Math.min(n, 1 << 16)));
				for (int i = 0; i < n; i++)
					list.add(readPayload(elementType, in, depth + 1));
				return new ListTag(list, elementType);
			}
			case Tag.TAG_COMPOUND: {
				ConcurrentHashMap<String, Tag> map = new ConcurrentHashMap<>();
				byte t;
				while ((t = in.readByte()) != Tag.TAG_END) {
					String key = in.readUTF();
					map.put(key, readPayload(t, in, depth + 1));
				}
				return new CompoundTag(map);
			}
			case Tag.TAG_INT_ARRAY: {
				int[] a = new int[length(in)];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readInt();
				return new IntArrayTag(a);
			}
			case Tag.TAG_LONG_ARRAY: {
				long[] a = new long[length(in)];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readLong();
				return new LongArrayTag(a);
			}
			default:
				throw new IOException("Invalid tag id: " + type);
		}
	}

	private static int length(DataInput in) throws IOException {
		int n = in.readInt();
		if (n < 0)
			throw new IOException("Negative array length " + n);
		return n;
	}
}
