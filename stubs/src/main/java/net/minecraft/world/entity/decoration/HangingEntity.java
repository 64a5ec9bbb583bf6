// Stand-in for Minecraft 1.20.1's HangingEntity: a picture or frame hung on a wall, broken by any hit (its dropped item is not modelled).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class HangingEntity extends Entity {
	protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (!m_9236_().m_5776_())
			m_146870_();
		return true;
	}
}
