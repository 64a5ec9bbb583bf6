// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: without a target, the mob takes the nearest living entity of the class within its follow range (in sight, when it must see); it lets go of a target that died or went out of range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	private final Mob mob;
	private final Class<T> targetType;
	private final boolean mustSee;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this.mob = mob;
		this.targetType = targetType;
		this.mustSee = mustSee;
	}

	@Override
	public void m_8037_() {
		double range = mob.m_21133_(Attributes.f_22277_);
		LivingEntity target = mob.m_5448_();
		if (target != null && (!target.m_6084_() || target.m_9236_() != mob.m_9236_() || mob.m_20280_(target) > range * range))
			mob.m_6710_(target = null);
		if (target != null)
			return;
		for (Entity e : mob.m_9236_().entities()) {
			if (e != mob && targetType.isInstance(e) && e.m_6084_() && !mob.m_7307_(e) && mob.m_20280_(e) <= range * range && (!mustSee || mob.m_142582_(e))
					&& (target == null || mob.m_20280_(e) < mob.m_20280_(target)))
				target = (LivingEntity) e;
		}
		if (target != null)
			mob.m_6710_(target);
	}
}
