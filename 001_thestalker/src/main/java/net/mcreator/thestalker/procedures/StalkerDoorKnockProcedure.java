/*
 * Runs a per-player door-knock event for the mod "the_stalker" as a Forge event subscriber,
 * keeping all of its state in the player's persistent data under "stalker…" keys. Either the
 * "doorknock" command or a periodic random roll in onPlayerTick calls iniciarEventoPuerta, which
 * picks a nearby DoorBlock, closes it, sets the lock and active flags and spawns a knocking entity
 * outside it. While the event is active, onPlayerTick plays knock sounds and waits for the player
 * to come close, cancelling if they never do. Once they come close, two timers run one after the
 * other before the door is broken and a "stalker" entity spawns. Either ending calls
 * limpiarDatosEvento, which clears the flags and timers.
 */
package net.mcreator.thestalker.procedures;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class StalkerDoorKnockProcedure {
	/**
	 * The roll runs only on ticks whose m_46467_ value is an exact multiple of this count, so it
	 * is tested once per 4000 ticks, not every tick.
	 */
	private static final int INTERVALO_CHEQUEO_TICKS = 4000;
	/**
	 * The chance rises by 0.03 for each day since the last event and is capped at 0.20: after 3
	 * days 0.05 + 0.09 = 0.14, and from 5 days on it stays at 0.20.
	 */
	private static final double PROBABILIDAD_BASE = 0.05;
	private static final double INCREMENTO_POR_NOCHE = 0.03;
	private static final double PROBABILIDAD_MAXIMA = 0.20;

	/**
	 * Counted from the tick the player first comes close to the door; it expires into
	 * activarYesAutomatico.
	 */
	private static final int TIEMPO_AUTO_YES_TICKS = 80;
	private static final int TIEMPO_MAXIMO_ESPERA_ACERCARSE = 600;
	/**
	 * Kept squared (6.25) because it is compared straight against the m_20275_ result for the
	 * door's centre.
	 */
	private static final double DISTANCIA_ACTIVACION_SQR = 2.5 * 2.5;

	// --- COMANDO DE INVOCACIÓN ---
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// Registers "doorknock", allowed only when m_6761_(2) holds for the source. Only a
		// ServerPlayer source starts the event and gets a message. Any other source does nothing.
		event.getDispatcher().register(Commands.m_82127_("doorknock").requires(s -> s.m_6761_(2)).executes(context -> {
			Entity sourceEntity = context.getSource().m_81373_();
			if (sourceEntity instanceof ServerPlayer player) {
				boolean exito = iniciarEventoPuerta(player.m_284548_(), player);
				if (exito) {
					player.m_213846_(Component.m_237113_("§c[The Stalker] Evento de llamada a la puerta forzado."));
				} else {
					player.m_213846_(Component.m_237113_("§e[The Stalker] No se encontró ninguna puerta exterior válida cerca o estás al aire libre."));
				}
			}
			// Reports 1 whether or not a door was found; the outcome reaches the player only
			// through the chat message.
			return 1;
		}));
	}

	// --- BLOQUEO DE PUERTAS ---
	@SubscribeEvent
	public static void onDoorInteract(PlayerInteractEvent.RightClickBlock event) {
		// Keyed to this player's lock flag, so only the player tied to the event is stopped from
		// using blocks in the f_13103_ tag. Other players can still use them.
		if (event.getEntity() instanceof ServerPlayer player && player.getPersistentData().m_128471_("stalkerDoorLock")) {
			BlockState state = event.getLevel().m_8055_(event.getPos());
			if (state.m_204336_(BlockTags.f_13103_)) {
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs once per tick, in the END phase, and skips when m_5776_ is true; the cast below
		// relies on this guard.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
			return;
		ServerPlayer player = (ServerPlayer) event.player;
		ServerLevel level = player.m_284548_();
		long tiempoActual = level.m_46467_();

		// --- LÓGICA DE PROBABILIDAD ---
		if (level.m_46462_() && tiempoActual % INTERVALO_CHEQUEO_TICKS == 0
				&& !player.getPersistentData().m_128471_("stalkerDoorEventActive")
				&& !level.m_45527_(player.m_20183_())) {
			// Day index is m_46468_ in 24000-tick days. The same formula is stored by
			// iniciarEventoPuerta, so the two values can be compared.
			long diaActual = level.m_46468_() / 24000L;
			long ultimoDiaDoor = player.getPersistentData().m_128454_("stalkerUltimoDiaDoor");
			// Clamped at zero so a stored day later than the current one cannot push the chance
			// below the base.
			long nochesSinEvento = Math.max(0L, diaActual - ultimoDiaDoor);
			double probCalculada = PROBABILIDAD_BASE + nochesSinEvento * INCREMENTO_POR_NOCHE;
			double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);
			// A failed door search leaves no data behind, so the next attempt comes at the next
			// 4000-tick boundary.
			if (Math.random() < probFinal) {
				iniciarEventoPuerta(level, player);
			}
		}
		// All logic below needs an active event; it may have been started by the roll just above
		// on this same tick.
		if (!player.getPersistentData().m_128471_("stalkerDoorEventActive")) return;
		int breakTimer = player.getPersistentData().m_128451_("stalkerBreakTimer");

		// During the break countdown, knocking and the approach checks are skipped. A stored 60
		// reaches 1 on the 60th tick, which then breaks the door.
		if (breakTimer > 0) {
			player.getPersistentData().m_128405_("stalkerBreakTimer", breakTimer - 1);
			if (breakTimer == 1) {
				finalizarYRomperPuerta(level, player);
			}
			return;
		}

		double dx = player.getPersistentData().m_128459_("stalkerDoorX");
		double dy = player.getPersistentData().m_128459_("stalkerDoorY");
		double dz = player.getPersistentData().m_128459_("stalkerDoorZ");

		// Contador de golpes en la puerta
		int knockTimer = player.getPersistentData().m_128451_("stalkerKnockTimer");
		// The timer starts at 0, so a knock sounds on the first active tick. After that 20 is
		// stored as 19 and counts down to 0, giving one knock every 20 ticks.
		if (knockTimer <= 0) {
			level.m_6263_(null, dx, dy, dz, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "doorknock")), SoundSource.HOSTILE, 1.5f, 1.0f);
			knockTimer = 20; // Suena cada 1 segundo exacto
		}
		player.getPersistentData().m_128405_("stalkerKnockTimer", knockTimer - 1);

		boolean yaSeAcerco = player.getPersistentData().m_128471_("stalkerPlayerApproachedDoor");
		// Measured to the middle of the door block in x and z, with the block's own y.
		double distanciaPuerta = player.m_20275_(dx + 0.5, dy, dz + 0.5);

		if (!yaSeAcerco) {
			int waitTimer = player.getPersistentData().m_128451_("stalkerWaitApproachTimer");
			// On first arrival the approach flag locks in, so this branch never runs again for the
			// event. The auto-yes timer starts and "canyouopen" plays once.
			if (distanciaPuerta <= DISTANCIA_ACTIVACION_SQR) {
				player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", true);
				player.getPersistentData().m_128405_("stalkerAutoYesTimer", TIEMPO_AUTO_YES_TICKS);
				level.m_6263_(null, dx, dy, dz, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "canyouopen")), SoundSource.HOSTILE, 1.8f, 1.0f);
			} else if (++waitTimer >= TIEMPO_MAXIMO_ESPERA_ACERCARSE) {
				cancelarEventoPuerta(level, player);
			} else {
				player.getPersistentData().m_128405_("stalkerWaitApproachTimer", waitTimer);
			}
		} else {
			int autoYesTimer = player.getPersistentData().m_128451_("stalkerAutoYesTimer");
			if (autoYesTimer > 0) {
				player.getPersistentData().m_128405_("stalkerAutoYesTimer", autoYesTimer - 1);
				// A stored 80 reaches 1 on the 80th tick after the approach, and that tick hands
				// over to the break countdown.
				if (autoYesTimer == 1) {
					activarYesAutomatico(level, player);
				}
			}
		}
	}

	/**
	 * Searches a 13×13×5 box around the player (845 positions) and keeps the door whose best outer
	 * side scores lowest in obtenerDistanciaAlCieloMasCercano. Returns false without touching any
	 * data when no door qualifies.
	 */
	private static boolean iniciarEventoPuerta(ServerLevel level, ServerPlayer player) {
		BlockPos playerPos = player.m_20183_();
		BlockPos mejorPuerta = null;
		BlockPos mejorSpawnPos = null;
		Direction mejorLookDir = null;
		double menorDistanciaAlAireLibre = Double.MAX_VALUE;

		// Búsqueda de la puerta cuyo lado exterior está más cerca del cielo abierto
		for (BlockPos checkPos : BlockPos.m_121940_(playerPos.m_7918_(-6, -2, -6), playerPos.m_7918_(6, 2, 6))) {
			if (level.m_8055_(checkPos).m_204336_(BlockTags.f_13103_)) {
				BlockState doorState = level.m_8055_(checkPos);
				// Upper halves are skipped so each two-block door is judged once, from its lower
				// block.
				if (doorState.m_61138_(DoorBlock.f_52730_) && doorState.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) continue;
				Direction facing = doorState.m_61143_(DoorBlock.f_52726_);
				BlockPos ladoA = checkPos.m_121945_(facing);
				BlockPos ladoB = checkPos.m_121945_(facing.m_122424_());
				double distAireLadoA = obtenerDistanciaAlCieloMasCercano(level, ladoA);
				double distAireLadoB = obtenerDistanciaAlCieloMasCercano(level, ladoB);
				BlockPos ladoExteriorPos;
				Direction direccionMirada;
				double distanciaCortaDeEstaPuerta;
				// Of the two sides, the lower score becomes the outer spawn side, and a tie goes
				// to side B. The look direction points from that side back toward the door.
				if (distAireLadoA < distAireLadoB) {
					ladoExteriorPos = ladoA;
					direccionMirada = facing.m_122424_();
					distanciaCortaDeEstaPuerta = distAireLadoA;
				} else {
					ladoExteriorPos = ladoB;
					direccionMirada = facing;
					distanciaCortaDeEstaPuerta = distAireLadoB;
				}
				// A found score is at most about 9.9, the corner of the 15×15 scan, so this limit
				// in effect only rejects sides with no hit. The strict comparison means that,
				// among equal scores, the first door found is kept.
				if (distanciaCortaDeEstaPuerta <= 10.0 && distanciaCortaDeEstaPuerta < menorDistanciaAlAireLibre) {
					menorDistanciaAlAireLibre = distanciaCortaDeEstaPuerta;
					mejorPuerta = checkPos.m_7949_();
					mejorSpawnPos = ladoExteriorPos.m_7949_();
					mejorLookDir = direccionMirada;
				}
			}
		}

		if (mejorPuerta != null && mejorSpawnPos != null && mejorLookDir != null) {
			long diaActual = level.m_46468_() / 24000L;
			// Also set by the command, so a forced event restarts the day count for the chance
			// ramp.
			player.getPersistentData().m_128356_("stalkerUltimoDiaDoor", diaActual);
			cerrarPuertaYSuMitadOAmbas(level, mejorPuerta);
			player.getPersistentData().m_128379_("stalkerDoorEventActive", true);
			player.getPersistentData().m_128379_("stalkerDoorLock", true);
			player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", false);
			player.getPersistentData().m_128405_("stalkerWaitApproachTimer", 0);
			player.getPersistentData().m_128405_("stalkerAutoYesTimer", 0);
			player.getPersistentData().m_128405_("stalkerBreakTimer", 0);
			player.getPersistentData().m_128347_("stalkerDoorX", mejorPuerta.m_123341_());
			player.getPersistentData().m_128347_("stalkerDoorY", mejorPuerta.m_123342_());
			player.getPersistentData().m_128347_("stalkerDoorZ", mejorPuerta.m_123343_());
			player.getPersistentData().m_128405_("stalkerKnockTimer", 0); // Reiniciamos el contador de sonido

			// Invocación del que llama a la puerta, en el lado exterior mirando hacia ella
			EntityType<?> typeKnocker = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_stalker", "stalker_knocking_door"));
			// The event counts as started even if the entity type or entity is missing; the door
			// is still closed and locked.
			if (typeKnocker != null) {
				Entity knocker = typeKnocker.m_20615_(level);
				if (knocker != null) {
					float yawRotacion = mejorLookDir.m_122435_();
					knocker.m_7678_(mejorSpawnPos.m_123341_() + 0.5, mejorSpawnPos.m_123342_(), mejorSpawnPos.m_123343_() + 0.5, yawRotacion, 0f);
					knocker.m_146922_(yawRotacion);
					knocker.m_146926_(0f);
					knocker.m_5616_(yawRotacion);
					if (knocker instanceof Mob mob) {
						mob.f_20883_ = yawRotacion;
						mob.f_20885_ = yawRotacion;
					}
					knocker.m_20242_(true);
					level.m_7967_(knocker);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Plays "opennow" at the door and starts the 60-tick break countdown that onPlayerTick
	 * handles.
	 */
	private static void activarYesAutomatico(ServerLevel level, ServerPlayer player) {
		double dx = player.getPersistentData().m_128459_("stalkerDoorX");
		double dy = player.getPersistentData().m_128459_("stalkerDoorY");
		double dz = player.getPersistentData().m_128459_("stalkerDoorZ");
		level.m_6263_(null, dx, dy, dz, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "opennow")), SoundSource.HOSTILE, 1.8f, 1.0f);
		player.getPersistentData().m_128405_("stalkerBreakTimer", 60);
	}

	private static void finalizarYRomperPuerta(ServerLevel level, ServerPlayer player) {
		double dx = player.getPersistentData().m_128459_("stalkerDoorX");
		double dy = player.getPersistentData().m_128459_("stalkerDoorY");
		double dz = player.getPersistentData().m_128459_("stalkerDoorZ");
		// The stored coordinates came from integer block positions, so the casts return the same
		// door block.
		BlockPos doorPos = new BlockPos((int) dx, (int) dy, (int) dz);

		// Breaks the lower block, then the block above it if it is also in the f_13103_ tag, so
		// both halves of the door go.
		level.m_46961_(doorPos, false);
		if (level.m_8055_(doorPos.m_7494_()).m_204336_(BlockTags.f_13103_)) {
			level.m_46961_(doorPos.m_7494_(), false);
		}

		// Removed before the stalker spawns, so the knocker and the stalker never exist together.
		eliminarKnocker(level, doorPos);

		EntityType<?> typeStalker = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_stalker", "stalker"));
		if (typeStalker != null) {
			Entity stalker = typeStalker.m_20615_(level);
			if (stalker != null) {
				stalker.m_7678_(dx + 0.5, dy, dz + 0.5, 0f, 0f);
				if (stalker instanceof Mob mob) {
					// Only Mob instances get m_6518_ with MOB_SUMMONED; any other entity type is
					// added without it.
					mob.m_6518_(level, level.m_6436_(doorPos), MobSpawnType.MOB_SUMMONED, null, null);
				}
				level.m_7967_(stalker);
			}
		}
		// Runs last because the steps above still read the door coordinates. The coordinates and
		// the last-event day are never cleared here.
		limpiarDatosEvento(player);
	}

	/**
	 * Used when the player never came close: the door is left standing and unlocked, and no
	 * stalker appears.
	 */
	private static void cancelarEventoPuerta(ServerLevel level, ServerPlayer player) {
		double dx = player.getPersistentData().m_128459_("stalkerDoorX");
		double dy = player.getPersistentData().m_128459_("stalkerDoorY");
		double dz = player.getPersistentData().m_128459_("stalkerDoorZ");
		BlockPos doorPos = new BlockPos((int) dx, (int) dy, (int) dz);
		eliminarKnocker(level, doorPos);
		limpiarDatosEvento(player);
	}

	/**
	 * Closes the lower block and the block above it, then uses the hinge side to find a door next
	 * to it and closes that door's lower and upper blocks too. A LEFT hinge looks toward m_122427_
	 * of the facing, anything else toward m_122428_.
	 */
	private static void cerrarPuertaYSuMitadOAmbas(ServerLevel level, BlockPos pos) {
		cerrarBloquePuertaIndividual(level, pos);
		BlockPos posArriba = pos.m_7494_();
		if (level.m_8055_(posArriba).m_204336_(BlockTags.f_13103_)) cerrarBloquePuertaIndividual(level, posArriba);
		BlockState state = level.m_8055_(pos);
		if (state.m_61138_(DoorBlock.f_52726_) && state.m_61138_(DoorBlock.f_52728_)) {
			Direction facing = state.m_61143_(DoorBlock.f_52726_);
			DoorHingeSide hinge = state.m_61143_(DoorBlock.f_52728_);
			Direction sideDir = (hinge == DoorHingeSide.LEFT) ? facing.m_122427_() : facing.m_122428_();
			BlockPos posDoble = pos.m_121945_(sideDir);
			BlockPos posDobleArriba = posArriba.m_121945_(sideDir);
			if (level.m_8055_(posDoble).m_204336_(BlockTags.f_13103_)) {
				cerrarBloquePuertaIndividual(level, posDoble);
				if (level.m_8055_(posDobleArriba).m_204336_(BlockTags.f_13103_)) cerrarBloquePuertaIndividual(level, posDobleArriba);
			}
		}
	}

	/**
	 * Writes the state with f_52727_ set to false using flag 3. Blocks that are not doors, or that
	 * lack the property, are left alone.
	 */
	private static void cerrarBloquePuertaIndividual(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		if (state.m_204336_(BlockTags.f_13103_) && state.m_61138_(DoorBlock.f_52727_)) {
			level.m_7731_(pos, state.m_61124_(DoorBlock.f_52727_, false), 3);
		}
	}

	/**
	 * Returns 0 when the origin itself passes m_45527_. Otherwise it scans a 15×15 layer at the
	 * origin's height and returns the square root of the smallest m_123331_ value. For example, a
	 * hit 3 east and 4 north gives 25, returned as 5.0. With no hit it returns MAX_VALUE.
	 */
	private static double obtenerDistanciaAlCieloMasCercano(ServerLevel level, BlockPos origen) {
		if (level.m_45527_(origen)) return 0.0;
		double menorDistancia = Double.MAX_VALUE;
		int radioBusqueda = 7;
		for (BlockPos mut : BlockPos.m_121976_(origen.m_123341_() - radioBusqueda, origen.m_123342_(), origen.m_123343_() - radioBusqueda, origen.m_123341_() + radioBusqueda, origen.m_123342_(), origen.m_123343_() + radioBusqueda)) {
			if (level.m_45527_(mut)) {
				double distSq = origen.m_123331_(mut);
				if (distSq < menorDistancia) menorDistancia = distSq;
			}
		}
		return menorDistancia == Double.MAX_VALUE ? Double.MAX_VALUE : Math.sqrt(menorDistancia);
	}

	/**
	 * Matches any entity within 8 blocks of the door whose m_20078_ text contains
	 * "stalker_knocking_door". A knocker left by another player's nearby event is removed as well.
	 */
	private static void eliminarKnocker(ServerLevel level, BlockPos doorPos) {
		AABB box = new AABB(doorPos).m_82400_(8.0);
		List<Entity> knockers = level.m_6443_(Entity.class, box, e -> e.m_20078_() != null && e.m_20078_().contains("stalker_knocking_door"));
		for (Entity knocker : knockers) knocker.m_146870_();
	}

	/**
	 * Resets every flag and timer to its starting value, so the next iniciarEventoPuerta call or
	 * the next roll finds the player idle.
	 */
	private static void limpiarDatosEvento(ServerPlayer player) {
		player.getPersistentData().m_128379_("stalkerDoorEventActive", false);
		player.getPersistentData().m_128379_("stalkerDoorLock", false);
		player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", false);
		player.getPersistentData().m_128405_("stalkerWaitApproachTimer", 0);
		player.getPersistentData().m_128405_("stalkerAutoYesTimer", 0);
		player.getPersistentData().m_128405_("stalkerBreakTimer", 0);
		player.getPersistentData().m_128405_("stalkerKnockTimer", 0);
	}
}
