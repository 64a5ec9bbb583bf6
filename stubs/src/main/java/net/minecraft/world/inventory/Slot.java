// Stand-in for Minecraft 1.20.1's Slot: only as the type a menu's slot map holds (no menu here has slots).
package net.minecraft.world.inventory;

public class Slot {
}
