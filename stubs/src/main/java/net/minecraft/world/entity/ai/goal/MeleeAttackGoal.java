// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: the mob faces its target and walks straight at it (its movement speed times the goal's, in blocks per tick) until in reach, where it hits it every 20 ticks; it stops when it has no target.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;
	private int ticksUntilNextAttack;
	private boolean chasing;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.mob = mob;
		this.speedModifier = speedModifier;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = mob.m_5448_();
		if (target == null || !target.m_6084_()) {
			if (chasing)
				mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
			chasing = false;
			ticksUntilNextAttack = 0;
			return;
		}
		chasing = true;
		double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_(), flat = Math.sqrt(dx * dx + dz * dz);
		if (flat > 0) {
			float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
			mob.m_146922_(yaw);
			mob.m_5616_(yaw);
		}
		double reach = mob.m_20205_() * 2.0 * mob.m_20205_() * 2.0 + target.m_20205_();
		double distance = mob.m_20280_(target);
		double step = Math.min(mob.m_21133_(Attributes.f_22279_) * speedModifier, flat);
		if (distance > reach && flat > 0)
			mob.m_20334_(dx / flat * step, mob.m_20184_().f_82480_, dz / flat * step);
		else
			mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
		ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
		if (distance <= reach && ticksUntilNextAttack <= 0) {
			ticksUntilNextAttack = 20;
			mob.m_7327_(target);
		}
	}
}
