// Stand-in for Minecraft 1.20.1's net.minecraft.core.Vec3i.
package net.minecraft.core;

public class Vec3i {
	private int x;
	private int y;
	private int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int m_123341_() {
		return x;
	}

	public int m_123342_() {
		return y;
	}

	public int m_123343_() {
		return z;
	}

	protected Vec3i m_142451_(int x) {
		this.x = x;
		return this;
	}

	protected Vec3i m_142448_(int y) {
		this.y = y;
		return this;
	}

	protected Vec3i m_142443_(int z) {
		this.z = z;
		return this;
	}

	public double m_123331_(Vec3i other) {
		double dx = (double) x - other.m_123341_();
		double dy = (double) y - other.m_123342_();
		double dz = (double) z - other.m_123343_();
		return dx * dx + dy * dy + dz * dz;
	}

	public String m_123344_() {
		return x + ", " + y + ", " + z;
	}

	public int getX() {
		return m_123341_();
	}

	public int getY() {
		return m_123342_();
	}

	public int getZ() {
		return m_123343_();
	}

	public double distSqr(Vec3i other) {
		return m_123331_(other);
	}

	public String toShortString() {
		return m_123344_();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		return o instanceof Vec3i v && x == v.m_123341_() && y == v.m_123342_() && z == v.m_123343_();
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
