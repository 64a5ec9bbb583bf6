// Stand-in for Minecraft 1.20.1's Rarity: how rare an item's name shows.
package net.minecraft.world.item;

public enum Rarity {
	COMMON
}
