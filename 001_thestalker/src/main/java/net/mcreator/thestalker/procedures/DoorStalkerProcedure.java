package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Both maps are static and keyed by player UUID across all levels. Each player has at most one
 * tracked door entity and one natural-spawn counter.
 */
@Mod.EventBusSubscriber
public class DoorStalkerProcedure {
    
    // Mapa que rastrea el stalker_door activo de cada usuario
    private static final Map<UUID, Entity> ENTIDADES_DOOR = new HashMap<>();
    
    // Mapa que guarda los contadores todo el tiempo del jugador
    private static final Map<UUID, Integer> TIMERS_NATURALES = new HashMap<>();

    // Tiempo natural mayoritario: cada 45 segundos (900 ticks en Minecraft)
    private static final int TIEMPO_ENTRE_INTENTOS = 900;
    
    // Probabilidad al cumplirse el tiempo de aparición (1.0 = 100%, 0.5 = 50%, 0.2 = 20%)
    private static final float PROBABILIDAD_SPAWN = 0.2f;

    // Registro del comando /doorstalk para forzar la invocación
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("doorstalk")
			.requires(source -> source.m_6761_(2))
			.executes(ctx -> {
                CommandSourceStack source = ctx.getSource();
                Entity sourceEntity = source.m_81373_();
                // Only a player source can run the command. Any other source returns 0 without a
                // message.
                if (sourceEntity instanceof ServerPlayer player) {
                    boolean ok = intentarInvocacionEnPuertaOculta(player.m_284548_(), player);
                    if (ok) {
                        player.m_213846_(Component.m_237113_("\u00a7a[The Stalker] stalker_door invocado exitosamente v\u00eda comando."));
                        // The command returns 1 only when an entity was actually placed. A failed
                        // door search returns 0.
                        return 1;
                    } else {
                        player.m_213846_(Component.m_237113_("\u00a7c[The Stalker] No se encontr\u00f3 ninguna puerta v\u00e1lida fuera de tu vista para el comando."));
                    }
                }
                return 0;
            }));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so the timer advances once per player tick and not twice.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        UUID playerUUID = player.m_20148_();
        ServerLevel world = player.m_284548_();

        // --- 1. Gestionar contador NATURAL en segundo plano ---
        int ticksActuales = TIMERS_NATURALES.getOrDefault(playerUUID, 0);
        // At 20 ticks per second, 900 ticks is 45 seconds between rolls. With a 0.2 chance per
        // roll, that averages about 5 rolls, roughly 225 seconds.
        ticksActuales++;

        if (ticksActuales >= TIEMPO_ENTRE_INTENTOS) {
            // The counter resets whether or not a roll happens, so attempts stay evenly spaced
            // even while an entity is alive.
            ticksActuales = 0; // reiniciar
            
            // Si no tiene un stalker_door activo vivo, tirar dado vs probabilidad
            if (!ENTIDADES_DOOR.containsKey(playerUUID) || ENTIDADES_DOOR.get(playerUUID) == null || !ENTIDADES_DOOR.get(playerUUID).m_6084_()) {
                // A success here can still spawn nothing if no door qualifies. That attempt is
                // consumed all the same.
                if (world.f_46441_.m_188501_() < PROBABILIDAD_SPAWN) {
                    intentarInvocacionEnPuertaOculta(world, player);
                }
            }
        }
        TIMERS_NATURALES.put(playerUUID, ticksActuales);


        // --- 2. Seguimiento, tiempo de vida y trigger de muerte del Door Stalker ---
        if (ENTIDADES_DOOR.containsKey(playerUUID)) {
            Entity stalkerDoor = ENTIDADES_DOOR.get(playerUUID);
            
            // A dead or missing entity is dropped from the map, and the rest of this tick's
            // tracking is skipped.
            if (stalkerDoor == null || !stalkerDoor.m_6084_()) {
                ENTIDADES_DOOR.remove(playerUUID);
                return;
            }
            
            // Incrementar vida intrínseca del door stalker (800 ticks = 40 segundos)
            int tiempoVida = stalkerDoor.getPersistentData().m_128451_("doorStalkerLifetime") + 1;
            // The lifetime lives in the entity's own persistent data, not in a map. 800 ticks is
            // 40 seconds.
            stalkerDoor.getPersistentData().m_128405_("doorStalkerLifetime", tiempoVida);

            // At the end of its lifetime the entity leaves with particles and sound. The
            // close-range check is not reached on that tick.
            if (tiempoVida >= 800) {
                world.m_8767_(ParticleTypes.f_123755_, stalkerDoor.m_20185_(), stalkerDoor.m_20186_() + 0.5, stalkerDoor.m_20189_(), 15, 0.3, 0.6, 0.3, 0.02);
                world.m_6263_(null, stalkerDoor.m_20185_(), stalkerDoor.m_20186_(), stalkerDoor.m_20189_(),
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "dissapear")), SoundSource.HOSTILE, 1.0f, 1.0f);
                stalkerDoor.m_146870_(); // Desvanecimiento natural total
                ENTIDADES_DOOR.remove(playerUUID);
                return;
            }
            
            // Actualizar continuamente la rotación según la puerta
            BlockPos posPuerta = stalkerDoor.m_20183_();
            BlockState estadoPuerta = world.m_8055_(posPuerta);
            // Rotation is refreshed only while the block at the entity's position is still a door.
            // Otherwise the last yaw is kept.
            if (estadoPuerta.m_60734_() instanceof DoorBlock) {
                Direction dirPuerta = estadoPuerta.m_61143_(DoorBlock.f_52726_);
                
                // Orientar según la puerta y el lado donde está el jugador
                float nuevoYaw = calcularOrientacionBloqueada(player, posPuerta, dirPuerta);
                // The same yaw goes to all three setters, as at spawn, so the figure stays square
                // to the door.
                stalkerDoor.m_146922_(nuevoYaw);
                stalkerDoor.m_5616_(nuevoYaw);
                stalkerDoor.m_5618_(nuevoYaw);
            }
            
            // Verificar si el jugador se ha acercado demasiado (5 bloques exactos)
            double distanciaSq = player.m_20280_(stalkerDoor);
            // The squared distance is compared with 25 (5 × 5), so the trigger range is 5 blocks
            // with no square root needed.
            if (distanciaSq <= 25.0) {
                // El jugador se acercó demasiado: el door stalker se desvanece
                BlockPos posActual = stalkerDoor.m_20183_();
                
                // Simular desvanecido/ocultación inmediata
                world.m_8767_(ParticleTypes.f_123755_, stalkerDoor.m_20185_(), stalkerDoor.m_20186_() + 0.5, stalkerDoor.m_20189_(), 20, 0.3, 0.6, 0.3, 0.02);
                world.m_6263_(null, stalkerDoor.m_20185_(), stalkerDoor.m_20186_(), stalkerDoor.m_20189_(),
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "dissapear")), SoundSource.HOSTILE, 1.3f, 1.0f);
                
                // The position was captured before removal so the real stalker can take the same
                // spot.
                stalkerDoor.m_146870_();
                
                // Con un 10% de probabilidad, invocar al stalker verdadero en la puerta y hacer que persiga al jugador
                if (world.f_46441_.m_188501_() < 0.1f) {
                    // If creation returns null, nothing replaces the removed entity.
                    Entity realStalker = TheStalkerModEntities.STALKER.get().m_20615_(world);
                    if (realStalker != null) {
                        // The real stalker is centred on the block and keeps the door entity's
                        // yaw.
                        realStalker.m_7678_(posActual.m_123341_() + 0.5, posActual.m_123342_(), posActual.m_123343_() + 0.5, stalkerDoor.m_146908_(), 0.0f);
                        if (realStalker instanceof Mob mobStalker) {
                            mobStalker.m_6710_(player);
                        }
                        world.m_7967_(realStalker);
                    }
                }
                
                // The entry is cleared whether or not the real stalker spawned.
                ENTIDADES_DOOR.remove(playerUUID);
            }
        }
    }

    // Método invocador de aparicion oculta
    private static boolean intentarInvocacionEnPuertaOculta(ServerLevel world, ServerPlayer player) {
        // Only the 15×15 columns at the player's own Y are scanned. A door is found through
        // whichever half sits at that height.
        BlockPos posJugador = player.m_20183_();
        BlockPos puertaDetectada = null;
        BlockState estadoPuerta = null;

        // Buscamos puertas en cuadricula de +-7 bloques alrededor del jugador
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                BlockPos checkPos = posJugador.m_7918_(x, 0, z);
                BlockState state = world.m_8055_(checkPos);
                
                if (state.m_60734_() instanceof DoorBlock) {
                    // Si encontramos la parte superior, ir por la de la mitad inferior para estandarizar
                    if (state.m_61138_(DoorBlock.f_52730_) && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) {
                        // An upper half is swapped for the block below, so the entity and the
                        // state always refer to the lower half.
                        checkPos = checkPos.m_7495_();
                        state = world.m_8055_(checkPos);
                    }
                    
                    // VERIFICACIÓN DE VISIÓN: comprobar que el jugador no esté mirando hacia esa puerta.
                    // A door within the 5-block vanish range is skipped too, or the entity would
                    // go on the next tick.
                    if (!estaElJugadorMirandoPosicion(player, checkPos) && player.m_20275_(checkPos.m_123341_() + 0.5, checkPos.m_123342_(), checkPos.m_123343_() + 0.5) > 25.0) {
                        // The first door outside the view cone wins. The scan runs x then z from
                        // -7, so it favours the low-x, low-z corner.
                        puertaDetectada = checkPos;
                        estadoPuerta = state;
                        // This break only leaves the inner loop. The outer loop checks the result
                        // afterwards.
                        break;
                    }
                }
            }
            if (puertaDetectada != null) break;
        }

        if (puertaDetectada != null && estadoPuerta != null) {
            // Destruir anterior si existe
            if (ENTIDADES_DOOR.containsKey(player.m_20148_())) {
                // The previous entity is removed before the new one exists. The map entry is
                // replaced only after a successful spawn.
                Entity vieja = ENTIDADES_DOOR.get(player.m_20148_());
                if (vieja != null) vieja.m_146870_();
            }

            // 1. ABRIR la puerta si se encuentra cerrada
            if (estadoPuerta.m_61138_(DoorBlock.f_52727_) && !estadoPuerta.m_61143_(DoorBlock.f_52727_)) {
                // Only a closed door is changed. An already open door gets neither a state update
                // nor the level event.
                world.m_7731_(puertaDetectada, estadoPuerta.m_61124_(DoorBlock.f_52727_, true), 3);
                // 1006 is the wooden door's opening sound.
                world.m_5898_(null, 1006, puertaDetectada, 0);
            }

            // 2. Instanciar y anclar el secuaz sobresaliendo de la puerta
            Entity stalkerDoor = TheStalkerModEntities.STALKER_DOOR.get().m_20615_(world);
            if (stalkerDoor != null) {
                Direction dirPuerta = estadoPuerta.m_61143_(DoorBlock.f_52726_);
                
                // Orientar según la puerta y el lado donde está el jugador
                float yawCalculado = calcularOrientacionBloqueada(player, puertaDetectada, dirPuerta);
                
                // The entity is placed at the block centre with zero pitch.
                stalkerDoor.m_7678_(puertaDetectada.m_123341_() + 0.5, puertaDetectada.m_123342_(), puertaDetectada.m_123343_() + 0.5, yawCalculado, 0.0f);
                stalkerDoor.m_146922_(yawCalculado);
                stalkerDoor.m_146926_(0.0f);
                // Sincronizar cabeza y cuerpo para que aparezca de cara sin inclinaciones
                stalkerDoor.m_5616_(yawCalculado);
                stalkerDoor.m_5618_(yawCalculado);
                
                world.m_7967_(stalkerDoor);
                // The entity is tracked only after it has been added to the world. This is the
                // only path that returns true.
                ENTIDADES_DOOR.put(player.m_20148_(), stalkerDoor);
                return true;
            }
        }
        // This is reached when every door is in view, when there is none, or when entity creation
        // returns null.
        return false;
    }
    
    // Devuelve el yaw de la puerta o su opuesto según el lado de la puerta en que está el jugador
    private static float calcularOrientacionBloqueada(ServerPlayer player, BlockPos posPuerta, Direction facingPuerta) {
        // The door facing is dotted with the flat vector from the door centre to the player. For
        // example, a facing of (0,0,1) with the player 3 blocks toward -z gives -3, so the
        // opposite yaw is used.
        Vec3 vecPuerta = new Vec3(facingPuerta.m_122429_(), 0, facingPuerta.m_122431_());
        Vec3 vecHaciaJugador = new Vec3(player.m_20185_() - (posPuerta.m_123341_() + 0.5), 0, player.m_20189_() - (posPuerta.m_123343_() + 0.5));
        double productoEscalar = vecPuerta.m_82526_(vecHaciaJugador);
        
        // A player exactly on the door's side line (dot 0) gets the door's own yaw.
        if (productoEscalar >= 0) {
            return facingPuerta.m_122435_();
        } else {
            return facingPuerta.m_122424_().m_122435_();
        }
    }
    
    private static boolean estaElJugadorMirandoPosicion(ServerPlayer player, BlockPos pos) {
        // Both vectors are normalised, so the dot product is the cosine of the angle between them.
        // A value above 0.5 means within 60° of the look direction, a 120° cone. A block straight
        // ahead gives 1, one directly to the side gives 0.
        Vec3 vectorMirada = player.m_20252_(1.0f).m_82541_();
        Vec3 vectorHaciaBloque = new Vec3(
            pos.m_123341_() + 0.5 - player.m_20185_(),
            pos.m_123342_() + 0.5 - player.m_20188_(),
            pos.m_123343_() + 0.5 - player.m_20189_()
        ).m_82541_();
        
        double productoPunto = vectorMirada.m_82526_(vectorHaciaBloque);
        return productoPunto > 0.5; // dentro de un cono de vision frontal grande
    }
}
