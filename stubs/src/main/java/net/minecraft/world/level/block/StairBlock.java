// Stand-in for Minecraft 1.20.1's StairBlock: the kind of block stairs are.
package net.minecraft.world.level.block;

public class StairBlock extends Block {
	public StairBlock(Properties properties) {
		super(properties);
	}
}
