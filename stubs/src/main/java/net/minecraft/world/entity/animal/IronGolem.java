// Stand-in for Minecraft 1.20.1's IronGolem: the village guardian, known to the mod's mobs as an ally.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class IronGolem extends PathfinderMob {
	protected IronGolem(EntityType<? extends IronGolem> type, Level level) {
		super(type, level);
	}
}
