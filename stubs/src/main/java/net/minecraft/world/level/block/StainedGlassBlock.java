// Stand-in for Minecraft 1.20.1's StainedGlassBlock: stained glass.
package net.minecraft.world.level.block;

public class StainedGlassBlock extends Block {
	public StainedGlassBlock(Properties properties) {
		super(properties);
	}
}
