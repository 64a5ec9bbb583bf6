// Stand-in for Minecraft 1.20.1's Painting: a hanging picture, summoned as minecraft:painting.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends HangingEntity {
	public Painting(EntityType<Painting> type, Level level) {
		super(type, level);
	}
}
