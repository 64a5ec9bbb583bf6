/*
 * Gives a living entity an effect for 40 ticks (two seconds) at amplifier 255, without ambient
 * flag or particles, and does nothing for null or non-living entities.
 */
package net.mcreator.thestalker.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class OhnoesProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false));
	}
}
