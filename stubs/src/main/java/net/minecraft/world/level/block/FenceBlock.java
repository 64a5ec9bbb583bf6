// Stand-in for Minecraft 1.20.1's FenceBlock: fences (posts that join their neighbours; unconnected here).
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
	public FenceBlock(Properties properties) {
		super(properties);
	}
}
