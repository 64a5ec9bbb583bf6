// Stand-in for Minecraft 1.20.1's Painting: a hanging picture, summoned as minecraft:painting.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Painting extends HangingEntity {
	public static final EntityType<Painting> TYPE = EntityType.Builder.<Painting>m_20704_(Painting::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("painting");

	public Painting(EntityType<Painting> type, Level level) {
		super(type, level);
	}
}
