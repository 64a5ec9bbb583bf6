// Stand-in for Minecraft 1.20.1's FenceGateBlock: fence gates.
package net.minecraft.world.level.block;

public class FenceGateBlock extends Block {
	public FenceGateBlock(Properties properties) {
		super(properties);
	}
}
