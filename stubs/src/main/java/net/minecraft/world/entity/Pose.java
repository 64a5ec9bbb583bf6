// Stand-in for Minecraft 1.20.1's Pose: the body poses an entity's size depends on.
package net.minecraft.world.entity;

public enum Pose {
	STANDING, SWIMMING
}
