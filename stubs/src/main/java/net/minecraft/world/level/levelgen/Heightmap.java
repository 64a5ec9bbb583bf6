// Stand-in for Minecraft 1.20.1's Heightmap: the kinds of height a level reports (all the first air above the highest non-air block here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
	public enum Types {
		MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
	}
}
