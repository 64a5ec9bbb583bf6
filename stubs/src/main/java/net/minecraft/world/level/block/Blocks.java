// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the flat world and the mod name, each registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	public static final Block f_50016_ = reg("air", new Block(props().air()));
	public static final Block f_50069_ = reg("stone", new Block(props()));
	public static final Block f_50440_ = reg("grass_block", new Block(props()));
	public static final Block f_50493_ = reg("dirt", new Block(props()));
	public static final Block f_50752_ = reg("bedrock", new Block(props().m_60913_(-1, 3600000)));
	public static final Block f_50705_ = reg("oak_planks", new Block(wood()));
	public static final Block f_50058_ = reg("glass", new GlassBlock(props().m_60955_()), BlockTags.f_13049_);
	public static final Block f_50185_ = reg("glass_pane", new IronBarsBlock(props().m_60955_()));
	public static final Block f_50033_ = reg("cobweb", new Block(props().m_60910_()));
	public static final Block f_50081_ = reg("torch", new Shaped(props().m_60910_().m_60953_(s -> 14), 6, 0, 6, 10, 10, 10));
	/**
	 * Wall torches here keep one centred box whatever their facing; the game gives each facing its
	 * own box, set against the wall the torch hangs on.
	 */
	public static final Block f_50082_ = reg("wall_torch", new Facing(props().m_60910_().m_60953_(s -> 14), 5.5, 3, 5.5, 10.5, 13, 10.5));
	public static final Block f_50139_ = reg("soul_torch", new Shaped(props().m_60910_().m_60953_(s -> 10), 6, 0, 6, 10, 10, 10));
	public static final Block f_50140_ = reg("soul_wall_torch", new Facing(props().m_60910_().m_60953_(s -> 10), 5.5, 3, 5.5, 10.5, 13, 10.5));
	public static final Block f_50083_ = reg("fire", new Shaped(props().m_60910_().m_60953_(s -> 15), 0, 0, 0, 16, 1, 16));
	public static final Block f_50084_ = reg("soul_fire", new Shaped(props().m_60910_().m_60953_(s -> 10), 0, 0, 0, 16, 1, 16));
	/**
	 * Redstone wire keeps only the centre dot's box here; in the game the shape also reaches out
	 * along each side the wire connects to.
	 */
	public static final Block f_50088_ = reg("redstone_wire", new Shaped(props().m_60910_(), 3, 0, 3, 13, 1, 13));
	/**
	 * Chests here have only a facing; the game's chest also has a type for double chests and a
	 * waterlogged flag.
	 */
	public static final Block f_50087_ = reg("chest", new Facing(wood(), 1, 0, 1, 15, 14, 15));
	public static final Block f_50325_ = reg("trapped_chest", new Facing(wood(), 1, 0, 1, 15, 14, 15));
	public static final Block f_50095_ = reg("oak_sign", new Shaped(wood().m_60910_(), 4, 0, 4, 12, 16, 12));
	public static final Block f_50310_ = reg("skeleton_skull", new Shaped(props(), 4, 0, 4, 12, 8, 12));
	public static final Block f_50316_ = reg("player_head", new Shaped(props(), 4, 0, 4, 12, 8, 12));
	public static final Block f_50398_ = reg("oak_slab", new SlabBlock(wood()), BlockTags.f_13031_);
	public static final Block f_50154_ = reg("oak_door", new DoorBlock(wood().m_60955_()), BlockTags.f_13103_);
	public static final Block f_152480_ = reg("light", new LightBlock(props().m_60910_()));
	public static final Block f_50066_ = bed("white");
	public static final Block f_50067_ = bed("orange");
	public static final Block f_50068_ = bed("magenta");
	public static final Block f_50017_ = bed("light_blue");
	public static final Block f_50018_ = bed("yellow");
	public static final Block f_50019_ = bed("lime");
	public static final Block f_50020_ = bed("pink");
	public static final Block f_50021_ = bed("gray");
	public static final Block f_50022_ = bed("light_gray");
	public static final Block f_50023_ = bed("cyan");
	public static final Block f_50024_ = bed("purple");
	public static final Block f_50025_ = bed("blue");
	public static final Block f_50026_ = bed("brown");
	public static final Block f_50027_ = bed("green");
	public static final Block f_50028_ = bed("red");
	public static final Block f_50029_ = bed("black");
	public static final Block JUKEBOX = reg("jukebox", new JukeboxBlock(wood()));
	public static final Block OAK_FENCE = reg("oak_fence", new FenceBlock(wood().m_60955_()));
	public static final Block OAK_FENCE_GATE = reg("oak_fence_gate", new FenceGateBlock(wood().m_60955_()));
	public static final Block WHITE_STAINED_GLASS = reg("white_stained_glass", new StainedGlassBlock(props().m_60955_()));

	private static Properties props() {
		return Properties.m_284310_();
	}

	private static Properties wood() {
		return props().m_60918_(SoundType.f_56736_);
	}

	private static Block bed(String colour) {
		return reg(colour + "_bed", new BedBlock(wood()), BlockTags.f_13038_);
	}

	@SafeVarargs
	private static Block reg(String name, Block block, TagKey<Block>... tags) {
		ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
		// Tags are filled here in code; the game fills block tags from data packs.
		for (TagKey<Block> tag : tags)
			tag.add(block);
		return block;
	}

	private static class Shaped extends Block {
		private final VoxelShape shape;

		Shaped(Properties properties, double x1, double y1, double z1, double x2, double y2, double z2) {
			super(properties);
			shape = m_49796_(x1, y1, z1, x2, y2, z2);
		}

		@Override
		public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			return shape;
		}
	}

	private static class Facing extends Shaped {
		Facing(Properties properties, double x1, double y1, double z1, double x2, double y2, double z2) {
			super(properties, x1, y1, z1, x2, y2, z2);
		}

		@Override
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
			builder.m_61104_(HorizontalDirectionalBlock.f_54117_);
		}
	}
}
