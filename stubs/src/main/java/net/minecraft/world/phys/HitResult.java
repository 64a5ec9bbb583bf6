// Stand-in for Minecraft 1.20.1's HitResult: where a line stopped and whether it hit a block.
package net.minecraft.world.phys;

public class HitResult {
	private final Vec3 location;
	private final Type type;

	public HitResult(Vec3 location, Type type) {
		this.location = location;
		this.type = type;
	}

	public Type m_6662_() {
		return type;
	}

	@Override
	public String toString() {
		return type + " at " + location;
	}

	public enum Type {
		MISS, BLOCK, ENTITY
	}

	public Vec3 m_82450_() {
		return location;
	}
}
