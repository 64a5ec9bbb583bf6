// Stand-in for Minecraft 1.20.1's CreativeModeTab: a tab of the creative inventory (its contents are built by BuildCreativeModeTabContentsEvent).
package net.minecraft.world.item;

public class CreativeModeTab {
}
