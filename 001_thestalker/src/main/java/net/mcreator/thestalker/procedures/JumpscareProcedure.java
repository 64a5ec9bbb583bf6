/*
 * Turns a player's death at the hands of a stalker-type entity into a scripted jumpscare. The
 * death is cancelled and the player is left at 1 health with effects applied; a sound plays, the
 * attacker is removed and a jumpscare entity is spawned where the player stands. Queued server
 * tasks then hold player and jumpscare still for 20 ticks, after which the player is killed and
 * the jumpscare removed.
 */
package net.mcreator.thestalker.procedures;

import javax.annotation.Nullable;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class JumpscareProcedure {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event == null || event.getEntity() == null) {
			return;
		}
		LevelAccessor world = event.getEntity().m_9236_();
		double x = event.getEntity().m_20185_();
		double y = event.getEntity().m_20186_();
		double z = event.getEntity().m_20189_();
		Entity entity = event.getEntity();
		Entity sourceentity = event.getSource().m_7639_();

		execute(event, world, x, y, z, entity, sourceentity);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		// Calls through this overload pass no event, so the death is not cancelled and only the
		// later steps run.
		execute(null, world, x, y, z, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity,
			Entity sourceentity) {
		if (entity == null)
			return;
		if (sourceentity == null)
			return;

		// A killer whose type has no registry key ends the handling here.
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(sourceentity.m_6095_());
		if (id == null)
			return;
		String nombre = id.toString().toLowerCase();

		// The test runs on the whole registry id, namespace included, so the_stalker:stalker_door
		// matches as well as the_stalker:stalker, while minecraft:zombie does not.
		if (nombre.contains("stalker")) {
			// Si la víctima es un jugador, cancelar su muerte y lanzar el jumpscare
			if (entity instanceof ServerPlayer targetPlayer) {
				LivingEntity victim = targetPlayer;

				// Cancelling the death event keeps the player alive for the sequence; the health
				// set next leaves them at 1 point.
				if (event != null && event.isCancelable()) {
					event.setCanceled(true);
				}

				// Dejar la vida en 1 punto
				victim.m_21153_(1.0f);

				// Efectos para inmovilizar y proteger a la víctima durante la secuencia
				victim.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
				// Two effects last 40 ticks and two last 999999 ticks at amplifiers 255 and 128;
				// the 40-tick one at amplifier 255 is taken off again at tick 20, just before the
				// kill.
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 999999, 255, false, false));
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 128, false, false));
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 255, false, false));

				// Guardar posición y orientación para congelar a la víctima durante la secuencia (20 ticks)
				double px = targetPlayer.m_20185_();
				double py = targetPlayer.m_20186_();
				double pz = targetPlayer.m_20189_();
				// Adding 180 turns the player half a turn from where they were looking, and the
				// jumpscare entity later gets this same yaw and position.
				float yaw = targetPlayer.m_146908_() + 180.0f;
				float pitch = 0.0f;

				// 1. Reproducir sonido de Jumpscare
				if (world instanceof Level level) {
					// The sound plays at the death position taken from the event entity.
					level.m_5594_(null, BlockPos.m_274561_(x, y, z),
							ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "jumpscare")),
							SoundSource.HOSTILE, 1, 1);
				}

				// 2. Eliminar al stalker atacante
				if (!sourceentity.m_9236_().m_5776_()) {
					// The attacker is removed only when its level is not client-side.
					sourceentity.m_146870_();
				}

				// 3. Invocar the_stalker:stalker_jumpscare_kill en la posicion del jugador
				if (world instanceof ServerLevel serverLevel) {
					Entity jumpscare = TheStalkerModEntities.STALKER_JUMPSCARE_KILL.get().m_262496_(serverLevel,
							BlockPos.m_274561_(px, py, pz), MobSpawnType.MOB_SUMMONED);
					if (jumpscare != null) {
						// Bloquear jugador durante los primeros 20 ticks
						for (int i = 0; i <= 20; i++) {
							// One task is queued for each value from 0 to 20, with that value as
							// the first argument and captured as tick; values below 20 pin player
							// and jumpscare in place, and 20 ends the sequence.
							final int tick = i;
							TheStalkerMod.queueServerWork(tick, () -> {
								// Congelar la posición y rotación del jugador y del jumpscare
								if (tick < 20 && targetPlayer.m_6084_()) {
									targetPlayer.m_8999_(serverLevel, px, py, pz, yaw, pitch);
									jumpscare.m_7678_(px, py, pz, yaw, pitch);
									jumpscare.m_5616_(yaw);
								}

								// Liberar y segar al jugador despues de 1 segundo exacto
								if (tick == 20) {
									// The alive check keeps a player who already left or died from
									// being killed again, while the jumpscare is removed either
									// way.
									if (targetPlayer.m_6084_()) {
										targetPlayer.m_21195_(MobEffects.f_19606_);
										targetPlayer.m_6074_();
									}
									jumpscare.m_146870_();
								}
							});
						}
					}
				}
			}
		}
	}
}
