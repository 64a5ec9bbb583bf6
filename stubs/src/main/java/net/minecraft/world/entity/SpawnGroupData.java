// Stand-in for Minecraft 1.20.1's SpawnGroupData: what a group of mobs spawned together shares.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
