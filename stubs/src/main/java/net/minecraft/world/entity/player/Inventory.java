// Stand-in for Minecraft 1.20.1's Inventory: a player's 36 main slots (0-8 the hotbar), 4 armour slots and the offhand (40), with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public static final int OFFHAND = 40;
	public final Player f_35978_;
	public int f_35977_;
	private final ItemStack[] slots = new ItemStack[41];

	public Inventory(Player player) {
		this.f_35978_ = player;
		Arrays.fill(slots, ItemStack.f_41583_);
	}

	public int m_6643_() {
		return slots.length;
	}

	public ItemStack m_8020_(int slot) {
		return slots[slot];
	}

	public void m_6836_(int slot, ItemStack stack) {
		slots[slot] = stack;
	}

	public ItemStack m_36056_() {
		return slots[f_35977_];
	}

	// Fills stacks of the same item first, then empty main slots; the given stack keeps what did not fit.
	public boolean m_36054_(ItemStack stack) {
		for (int pass = 0; pass < 2; pass++)
			for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
				ItemStack in = slots[i];
				if (pass == 0 ? in.m_41619_() || !ItemStack.m_150942_(in, stack) : !in.m_41619_())
					continue;
				if (pass == 1)
					slots[i] = in = copyWithCount(stack, 0);
				int moved = Math.min(stack.m_41613_(), stack.m_41741_() - in.m_41613_());
				in.m_41764_(in.m_41613_() + moved);
				stack.m_41774_(moved);
			}
		return stack.m_41619_();
	}

	private static ItemStack copyWithCount(ItemStack stack, int count) {
		ItemStack copy = stack.m_41777_();
		copy.m_41764_(count);
		return copy;
	}

	public void m_36068_() {
		for (int i = 0; i < slots.length; i++)
			slots[i].m_41666_(f_35978_.m_9236_(), f_35978_, i, i == f_35977_);
	}

	public void m_6211_() {
		Arrays.fill(slots, ItemStack.f_41583_);
	}

	// Each stack as the game saves it, with its Slot: 0-35 main, 100-103 armour, 150 offhand.
	public ListTag m_36026_(ListTag list) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].m_41619_())
				continue;
			CompoundTag tag = new CompoundTag();
			tag.m_128344_("Slot", (byte) (i < 36 ? i : i < OFFHAND ? 100 + i - 36 : 150));
			list.add(slots[i].m_41739_(tag));
		}
		return list;
	}

	public void m_36035_(ListTag list) {
		m_6211_();
		for (int i = 0; i < list.size(); i++) {
			int slot = list.m_128728_(i).m_128445_("Slot") & 255;
			int at = slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 64 : slot == 150 ? OFFHAND : -1;
			if (at >= 0)
				slots[at] = ItemStack.m_41712_(list.m_128728_(i));
		}
	}
}
