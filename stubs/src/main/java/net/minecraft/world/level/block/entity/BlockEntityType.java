// Stand-in for Minecraft 1.20.1's BlockEntityType: which blocks carry which block entity.
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<SignBlockEntity> SIGN = new BlockEntityType<>(SignBlockEntity::new, Blocks.f_50095_);
	public static final BlockEntityType<SkullBlockEntity> SKULL = new BlockEntityType<>(SkullBlockEntity::new, Blocks.f_50310_, Blocks.f_50316_);
	public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = new BlockEntityType<>(JukeboxBlockEntity::new, Blocks.JUKEBOX);
	public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>(ChestBlockEntity::new, Blocks.f_50087_);
	private static final List<BlockEntityType<?>> TYPES = List.of(SIGN, SKULL, JUKEBOX, CHEST);
	private final BiFunction<BlockPos, BlockState, T> factory;
	private final Set<Block> blocks;

	private BlockEntityType(BiFunction<BlockPos, BlockState, T> factory, Block... blocks) {
		this.factory = factory;
		this.blocks = Set.of(blocks);
	}

	/**
	 * Only four types are searched here, so any other block gives null, whereas the game has many
	 * more block entity types.
	 */
	public static BlockEntity create(BlockPos pos, BlockState state) {
		for (BlockEntityType<?> type : TYPES)
			if (type.blocks.contains(state.m_60734_()))
				return type.factory.apply(pos, state);
		return null;
	}
}
