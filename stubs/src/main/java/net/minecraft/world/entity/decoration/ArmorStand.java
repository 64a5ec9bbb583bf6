// Stand-in for Minecraft 1.20.1's ArmorStand: a living entity with no AI; Marker (kept in its NBT) makes it a bare point.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	static {
		DefaultAttributes.put(EntityType.ARMOR_STAND, new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22265_());
	}
	private boolean marker;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	public ArmorStand(Level level, double x, double y, double z) {
		this(EntityType.ARMOR_STAND, level);
		m_6034_(x, y, z);
	}

	public boolean m_31677_() {
		return marker;
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		marker = tag.m_128471_("Marker");
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		// Writes Marker alone and skips super, unlike Minecraft, which also saves health,
		// equipment, pose and the stand's other flags.
		tag.m_128379_("Marker", marker);
	}
}
