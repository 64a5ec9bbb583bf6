/*
 * Turns one right-click on a glass, iron-bar, door, fence or fence-gate block into barricades
 * covering the whole connected wall of such blocks. The server walks the wall breadth-first in the
 * plane facing the player and places a barricade, turned toward the clicked side, in every free
 * spot in front of it. One item is spent per successful use, however many blocks went down.
 */
package net.mcreator.thestalker.item;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import net.mcreator.thestalker.block.BarricadeBlockBlock;
import net.mcreator.thestalker.init.TheStalkerModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BarricadeItem extends Item {
	public BarricadeItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	private static boolean isValidTarget(Block block) {
		return block instanceof GlassBlock || block instanceof StainedGlassBlock || block instanceof IronBarsBlock || block instanceof DoorBlock || block instanceof FenceBlock || block instanceof FenceGateBlock;
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		// The client reports success without changing anything; only the server pass places
		// blocks.
		if (level.m_5776_()) {
			return InteractionResult.SUCCESS;
		}

		BlockPos start = context.m_8083_();
		Block startBlock = level.m_8055_(start).m_60734_();

		if (!isValidTarget(startBlock)) {
			return InteractionResult.PASS;
		}

		Direction face = context.m_43719_();
		if (face == Direction.UP || face == Direction.DOWN) {
			// A top or bottom click is swapped for the player's horizontal facing, so barricades
			// go beside the wall rather than on top of it and their FACING value stays horizontal.
			face = context.m_43723_().m_6350_();
		}

		// Flood fill across the connected wall of valid blocks, placing a barricade in front of each
		HashSet<BlockPos> visited = new HashSet<>();
		Queue<BlockPos> queue = new LinkedList<>();
		queue.add(start);

		int placed = 0;
		while (!queue.isEmpty()) {
			BlockPos pos = queue.poll();
			// Neighbours queue the same position more than once; the visited set handles each
			// position once and keeps the walk from cycling.
			if (!visited.add(pos))
				continue;

			Block block = level.m_8055_(pos).m_60734_();
			if (!isValidTarget(block))
				continue;

			BlockPos placePos = pos.m_121945_(face);
			// Only air in front is filled; flag 3 updates neighbours and sends the change to
			// clients, and placed counts only placements the level accepted.
			if (level.m_8055_(placePos).m_60795_()) {
				BlockState state = TheStalkerModBlocks.BARRICADE_BLOCK.get().m_49966_().m_61124_(BarricadeBlockBlock.FACING, face);
				if (level.m_7731_(placePos, state, 3)) {
					placed++;
				}
			}

			// Neighbours stay in the plane perpendicular to face, for example a north click
			// spreads east, west, up and down, so the fill follows the wall without tunnelling
			// through it.
			if (face == Direction.NORTH || face == Direction.SOUTH) {
				queue.add(pos.m_122029_());
				queue.add(pos.m_122024_());
				queue.add(pos.m_7494_());
				queue.add(pos.m_7495_());
			} else {
				queue.add(pos.m_122012_());
				queue.add(pos.m_122019_());
				queue.add(pos.m_7494_());
				queue.add(pos.m_7495_());
			}
		}

		if (placed > 0) {
			level.m_5594_(null, start, SoundEvents.f_12635_, SoundSource.BLOCKS, 1.0F, 1.0F);
			// Players with the instant-build ability keep the item.
			if (!context.m_43723_().m_150110_().f_35937_) {
				context.m_43722_().m_41774_(1);
			}
			return InteractionResult.SUCCESS;
		}

		// Reached when the wall was valid but no block had air in front of it.
		return InteractionResult.FAIL;
	}
}
