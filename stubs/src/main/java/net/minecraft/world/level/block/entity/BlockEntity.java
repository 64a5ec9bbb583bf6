// Stand-in for Minecraft 1.20.1's BlockEntity: extra data kept at a block's position while that block stays.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
	protected final BlockPos f_58858_;
	protected Level f_58857_;

	protected BlockEntity(BlockPos pos, BlockState state) {
		this.f_58858_ = pos;
	}

	public void m_142339_(Level level) {
		f_58857_ = level;
	}

	public BlockPos m_58899_() {
		return f_58858_;
	}

	public void m_6596_() {
	}

	public void m_142466_(CompoundTag tag) {
	}
}
