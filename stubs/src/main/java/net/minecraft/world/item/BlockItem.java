// Stand-in for Minecraft 1.20.1's BlockItem (with Forge's place event): used on a block, it places its block where it can go and uses up one item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block m_40614_() {
		return block;
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		return m_40576_(new BlockPlaceContext(context));
	}

	public InteractionResult m_40576_(BlockPlaceContext context) {
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		BlockState state = block.m_5573_(context);
		Player player = context.m_43723_();
		if (!context.m_7059_() || state == null)
			return InteractionResult.FAIL;
		if (!level.f_46443_ && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player)))
			return InteractionResult.FAIL;
		if (!level.m_7731_(pos, state, 11))
			return InteractionResult.FAIL;
		// The game also plays the block's place sound and calls its placed-by hook here; this stub
		// does neither.
		if (player == null || !player.m_150110_().f_35937_)
			context.m_43722_().m_41774_(1);
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public String m_5524_() {
		return block.m_7705_();
	}
}
