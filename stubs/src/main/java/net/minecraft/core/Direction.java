// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;

public enum Direction {
	DOWN(1, -1, "down", 0, -1, 0),
	UP(0, -1, "up", 0, 1, 0),
	NORTH(3, 2, "north", 0, 0, -1),
	SOUTH(2, 0, "south", 0, 0, 1),
	WEST(5, 1, "west", -1, 0, 0),
	EAST(4, 3, "east", 1, 0, 0);

	private static final Direction[] VALUES = values();

	private final int oppositeIndex;
	private final int data2d;
	private final String serialName;
	private final int stepX;
	private final int stepY;
	private final int stepZ;

	Direction(int oppositeIndex, int data2d, String serialName, int stepX, int stepY, int stepZ) {
		this.oppositeIndex = oppositeIndex;
		this.data2d = data2d;
		this.serialName = serialName;
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
	}

	public int m_122429_() {
		return stepX;
	}

	public int m_122430_() {
		return stepY;
	}

	public int m_122431_() {
		return stepZ;
	}

	public Direction m_122424_() {
		return VALUES[oppositeIndex];
	}

	public Direction m_122427_() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	public Direction m_122428_() {
		return switch (this) {
			case NORTH -> WEST;
			case EAST -> NORTH;
			case SOUTH -> EAST;
			case WEST -> SOUTH;
			default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
		};
	}

	public float m_122435_() {
		return (float) ((data2d & 3) * 90);
	}

	public String m_122433_() {
		return serialName;
	}

	public static Direction m_122402_(String name) {
		if (name == null)
			return null;
		for (Direction d : VALUES)
			if (d.serialName.equals(name))
				return d;
		return null;
	}

	public static Direction m_122366_(double x, double y, double z) {
		float fx = (float) x, fy = (float) y, fz = (float) z;
		Direction best = NORTH;
		float bestDot = Float.MIN_VALUE;
		for (Direction d : VALUES) {
			float dot = fx * d.stepX + fy * d.stepY + fz * d.stepZ;
			if (dot > bestDot) {
				bestDot = dot;
				best = d;
			}
		}
		return best;
	}

	public int getStepX() {
		return m_122429_();
	}

	public int getStepY() {
		return m_122430_();
	}

	public int getStepZ() {
		return m_122431_();
	}

	public Direction getOpposite() {
		return m_122424_();
	}

	public Direction getClockWise() {
		return m_122427_();
	}

	public Direction getCounterClockWise() {
		return m_122428_();
	}

	public String getName() {
		return m_122433_();
	}

	public static Direction byName(String name) {
		return m_122402_(name);
	}

	@Override
	public String toString() {
		return serialName;
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST),
		VERTICAL(UP, DOWN);

		private final Direction[] faces;

		Plane(Direction... faces) {
			this.faces = faces;
		}

		@Override
		public Iterator<Direction> iterator() {
			return Arrays.asList(faces).iterator();
		}
	}
}
