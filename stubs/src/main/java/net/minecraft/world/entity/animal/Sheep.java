// Stand-in for Minecraft 1.20.1's Sheep: the farm animal minecraft:sheep.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Sheep extends PathfinderMob {
	public Sheep(EntityType<? extends Sheep> type, Level level) {
		super(type, level);
	}
}
