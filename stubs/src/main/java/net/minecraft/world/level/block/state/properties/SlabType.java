// Stand-in for Minecraft 1.20.1's SlabType: which part of the block a slab fills.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
	TOP, BOTTOM, DOUBLE
}
