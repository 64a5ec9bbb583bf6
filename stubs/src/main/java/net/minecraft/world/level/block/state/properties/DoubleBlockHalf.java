// Stand-in for Minecraft 1.20.1's DoubleBlockHalf: a door's or other two-block block's half.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
	UPPER, LOWER
}
