// Stand-in for Minecraft 1.20.1's BlockTags: the vanilla block tags the mod tests (members bound in Blocks).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> f_13031_ = new TagKey<>(new ResourceLocation("slabs"));
	public static final TagKey<Block> f_13038_ = new TagKey<>(new ResourceLocation("beds"));
	public static final TagKey<Block> f_13049_ = new TagKey<>(new ResourceLocation("impermeable"));
	public static final TagKey<Block> f_13103_ = new TagKey<>(new ResourceLocation("doors"));
}
