// Stand-in for Minecraft 1.20.1's ChestBlockEntity: a chest's 27 slots, read from the "Items" list of its NBT.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
	private final ItemStack[] items = new ItemStack[27];

	public ChestBlockEntity(BlockPos pos, BlockState state) {
		super(pos, state);
		m_6211_();
	}

	public int m_6643_() {
		return items.length;
	}

	public ItemStack m_8020_(int slot) {
		return items[slot];
	}

	/**
	 * Only stores the stack here; the game also caps its count at the slot limit and marks the
	 * chest changed.
	 */
	public void m_6836_(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public void m_6211_() {
		Arrays.fill(items, ItemStack.f_41583_);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		m_6211_();
		ListTag list = tag.m_128437_("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			int slot = list.m_128728_(i).m_128445_("Slot") & 255;
			if (slot < items.length)
				items[slot] = ItemStack.m_41712_(list.m_128728_(i));
		}
	}
}
