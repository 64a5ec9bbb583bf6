// Stand-in for Minecraft 1.20.1's PathNavigation: how a mob gets to a place; with no pathfinding here, it sets off straight toward it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
	private final Mob mob;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	// Faces the place and moves toward it at the mob's speed times the given one; false when already there.
	public boolean m_26519_(double x, double y, double z, double speed) {
		double dx = x - mob.m_20185_(), dz = z - mob.m_20189_(), flat = Math.sqrt(dx * dx + dz * dz);
		if (flat == 0)
			return false;
		double step = Math.min(mob.m_21133_(Attributes.f_22279_) * speed, flat);
		mob.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
		mob.m_20334_(dx / flat * step, mob.m_20184_().f_82480_, dz / flat * step);
		return true;
	}
}
