// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	// Packing of asLong(): x in bits 38..63, z in bits 12..37, y in bits 0..11, as in the game.
	private static final int XZ_BITS = 26;
	private static final int Y_BITS = 12;
	private static final int X_OFFSET = Y_BITS + XZ_BITS;
	private static final int Z_OFFSET = Y_BITS;
	private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
	private static final long Y_MASK = (1L << Y_BITS) - 1L;

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos m_274446_(Vec3 pos) {
		return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public long m_121878_() {
		return ((long) m_123341_() & XZ_MASK) << X_OFFSET | ((long) m_123342_() & Y_MASK) | ((long) m_123343_() & XZ_MASK) << Z_OFFSET;
	}

	public static BlockPos m_122022_(long packed) {
		int x = (int) (packed >> X_OFFSET);
		int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
		int z = (int) (packed << (64 - Z_OFFSET - XZ_BITS) >> (64 - XZ_BITS));
		return new BlockPos(x, y, z);
	}

	public BlockPos m_7918_(int dx, int dy, int dz) {
		if (dx == 0 && dy == 0 && dz == 0)
			return m_7949_();
		return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
	}

	public BlockPos m_121945_(Direction dir) {
		return new BlockPos(m_123341_() + dir.m_122429_(), m_123342_() + dir.m_122430_(), m_123343_() + dir.m_122431_());
	}

	public BlockPos m_5484_(Direction dir, int n) {
		if (n == 0)
			return m_7949_();
		return new BlockPos(m_123341_() + dir.m_122429_() * n, m_123342_() + dir.m_122430_() * n, m_123343_() + dir.m_122431_() * n);
	}

	public BlockPos m_7494_() {
		return m_121945_(Direction.UP);
	}

	public BlockPos m_6630_(int n) {
		return m_5484_(Direction.UP, n);
	}

	public BlockPos m_7495_() {
		return m_121945_(Direction.DOWN);
	}

	public BlockPos m_6625_(int n) {
		return m_5484_(Direction.DOWN, n);
	}

	public BlockPos m_122012_() {
		return m_121945_(Direction.NORTH);
	}

	public BlockPos m_122019_() {
		return m_121945_(Direction.SOUTH);
	}

	public BlockPos m_122024_() {
		return m_121945_(Direction.WEST);
	}

	public BlockPos m_122029_() {
		return m_121945_(Direction.EAST);
	}

	public BlockPos m_7949_() {
		return this;
	}

	public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
		return m_121976_(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()), Math.min(a.m_123343_(), b.m_123343_()),
				Math.max(a.m_123341_(), b.m_123341_()), Math.max(a.m_123342_(), b.m_123342_()), Math.max(a.m_123343_(), b.m_123343_()));
	}

	// As in the game, x varies fastest, then y, then z, and every step hands back the same
	// MutableBlockPos: callers that keep a position must call m_7949_().
	public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
		int sx = x2 - x1 + 1;
		int sy = y2 - y1 + 1;
		int sz = z2 - z1 + 1;
		int total = sx * sy * sz;
		return () -> new Iterator<BlockPos>() {
			private final MutableBlockPos cursor = new MutableBlockPos();
			private int index;

			@Override
			public boolean hasNext() {
				return index < total;
			}

			@Override
			public BlockPos next() {
				if (!hasNext())
					throw new NoSuchElementException();
				int dx = index % sx;
				int rest = index / sx;
				int dy = rest % sy;
				int dz = rest / sy;
				index++;
				return cursor.m_122178_(x1 + dx, y1 + dy, z1 + dz);
			}
		};
	}

	public static BlockPos containing(double x, double y, double z) {
		return m_274561_(x, y, z);
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return m_7918_(dx, dy, dz);
	}

	public BlockPos relative(Direction dir) {
		return m_121945_(dir);
	}

	public BlockPos relative(Direction dir, int n) {
		return m_5484_(dir, n);
	}

	public BlockPos above() {
		return m_7494_();
	}

	public BlockPos above(int n) {
		return m_6630_(n);
	}

	public BlockPos below() {
		return m_7495_();
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos m_122178_(int x, int y, int z) {
			m_142451_(x);
			m_142448_(y);
			m_142443_(z);
			return this;
		}

		@Override
		public BlockPos m_7949_() {
			return new BlockPos(m_123341_(), m_123342_(), m_123343_());
		}
	}
}
