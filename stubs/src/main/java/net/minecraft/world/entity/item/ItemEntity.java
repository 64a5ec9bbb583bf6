// Stand-in for Minecraft 1.20.1's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.f_41583_;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		m_6034_(x, y, z);
		item = stack;
	}

	public ItemStack m_32055_() {
		return item;
	}

	/**
	 * Only Forge's hook; the game's item entity also ages, merges and despawns.
	 */
	@Override
	public void m_8119_() {
		if (item.m_41619_() || !item.m_41720_().onEntityItemUpdate(item, this))
			super.m_8119_();
	}
}
