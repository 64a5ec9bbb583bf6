// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
	public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

	public final double f_82479_;
	public final double f_82480_;
	public final double f_82481_;
	/**
	 * Each coordinate is kept a second time under these plain names, set from the same constructor
	 * argument, whereas the game's class carries only one set of field names.
	 */
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = this.x = x;
		this.f_82480_ = this.y = y;
		this.f_82481_ = this.z = z;
	}

	public static Vec3 m_82512_(Vec3i pos) {
		return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
	}

	public Vec3 m_82520_(double dx, double dy, double dz) {
		return new Vec3(f_82479_ + dx, f_82480_ + dy, f_82481_ + dz);
	}

	public Vec3 m_82549_(Vec3 o) {
		return m_82520_(o.f_82479_, o.f_82480_, o.f_82481_);
	}

	public Vec3 m_82546_(Vec3 o) {
		return m_82520_(-o.f_82479_, -o.f_82480_, -o.f_82481_);
	}

	public Vec3 m_82490_(double factor) {
		return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
	}

	public Vec3 m_82541_() {
		double len = m_82553_();
		return len < 1.0E-4D ? f_82478_ : new Vec3(f_82479_ / len, f_82480_ / len, f_82481_ / len);
	}

	public double m_82526_(Vec3 o) {
		return f_82479_ * o.f_82479_ + f_82480_ * o.f_82480_ + f_82481_ * o.f_82481_;
	}

	public double m_82553_() {
		return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_);
	}

	public double m_82554_(Vec3 o) {
		return Math.sqrt(m_82557_(o));
	}

	public double m_82557_(Vec3 o) {
		double dx = o.f_82479_ - f_82479_;
		double dy = o.f_82480_ - f_82480_;
		double dz = o.f_82481_ - f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	public double m_165925_() {
		return f_82479_ * f_82479_ + f_82481_ * f_82481_;
	}

	public Vec3 normalize() {
		return m_82541_();
	}

	public Vec3 scale(double factor) {
		return m_82490_(factor);
	}

	public double dot(Vec3 o) {
		return m_82526_(o);
	}

	public double distanceTo(Vec3 o) {
		return m_82554_(o);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0 && Double.compare(v.f_82480_, f_82480_) == 0
				&& Double.compare(v.f_82481_, f_82481_) == 0;
	}

	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(f_82479_);
		int h = (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(f_82480_);
		h = 31 * h + (int) (bits ^ bits >>> 32);
		bits = Double.doubleToLongBits(f_82481_);
		return 31 * h + (int) (bits ^ bits >>> 32);
	}

	@Override
	public String toString() {
		return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
	}
}
