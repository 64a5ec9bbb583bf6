/*
 * Spawns a door-bound entity at a door near a server player that lies outside the player's view,
 * then manages that entity on every player tick until it is seen or its time runs out. Each player
 * has a tick counter in TIMERS_NATURALES. Every 900 ticks it makes one 20% roll, but only when
 * that player has no live entry in ENTIDADES_DOOR. An operator command calls the same spawn
 * routine directly. Both static maps are keyed by player UUID and shared by all players. Once the
 * entity is tracked, each tick re-aims it at the door, marks it seen when it enters the player's
 * view cone, and discards it 5 ticks after that or after 800 tracked ticks.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TormentorDoorEventProcedure {

    /**
     * Holds one tracked entity per player UUID. An entry can point at a dead or discarded entity,
     * and it is pruned on that player's next tick.
     */
    private static final Map<UUID, Entity> ENTIDADES_DOOR = new HashMap<>();
    /**
     * Counts ticks toward each player's next natural attempt. No entry is ever removed here, so a
     * player keeps the count across absences.
     */
    private static final Map<UUID, Integer> TIMERS_NATURALES = new HashMap<>();

    /**
     * This is counted once per END-phase player tick, so an attempt is made on every 900th tick.
     */
    private static final int TIEMPO_ENTRE_INTENTOS = 900; 
    /**
     * The roll is compared against a random float in [0,1), so about one attempt in five goes on
     * to search for a door.
     */
    private static final float PROBABILIDAD_SPAWN = 0.20F; 

    public static void execute() {
    }

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Registers /tormentordoor for sources at permission level 2. It skips the timer, the roll
        // and the live-entity check, and the spawn routine discards any entity already tracked.
        event.getDispatcher().register(Commands.m_82127_("tormentordoor")
            .requires(s -> s.m_6761_(2))
            .executes(ctx -> {
                CommandSourceStack source = ctx.getSource();
                // If the source has no entity or it is not a ServerPlayer, no message is sent and
                // 0 is returned.
                Entity target = source.m_81373_();
                if (target instanceof ServerPlayer player) {
                    if (intentarInvocacionEnPuertaOculta(player.m_284548_(), player)) {
                        player.m_213846_(Component.m_237113_("§a[The Stalker] Tormentor Door invocado exitosamente vía comando."));
                        return 1;
                    } 
                    player.m_213846_(Component.m_237113_("§c[The Stalker] No se encontró ninguna puerta válida fuera de tu vista para el comando."));
                }
                return 0;
            })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is counted, so each tick advances the timer once and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side ticks are skipped, so the shared maps are only updated from server ticks.
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        UUID playerUUID = player.m_20148_();
        ServerLevel world = player.m_284548_();

        int ticksActuales = TIMERS_NATURALES.getOrDefault(playerUUID, 0);
        ticksActuales++;

        // Example: the counter reaches 900 and is reset to 0 before the roll. If the roll fails or
        // no hidden door is found, the full 900-tick wait starts again.
        if (ticksActuales >= TIEMPO_ENTRE_INTENTOS) {
            ticksActuales = 0; 

            // An attempt is made only when the entry is absent or null, or when m_6084_ reports
            // the entity gone.
            if (!ENTIDADES_DOOR.containsKey(playerUUID) || ENTIDADES_DOOR.get(playerUUID) == null 
                || !ENTIDADES_DOOR.get(playerUUID).m_6084_()) {
                
                if (world.f_46441_.m_188501_() < PROBABILIDAD_SPAWN) intentarInvocacionEnPuertaOculta(world, player);
            }
        }
        // The count is stored after any reset, so the next cycle starts from 0.
        TIMERS_NATURALES.put(playerUUID, ticksActuales);

        if (ENTIDADES_DOOR.containsKey(playerUUID)) {
            Entity tormentorDoor = ENTIDADES_DOOR.get(playerUUID);

            // Stale entries are dropped and the rest of the tick is skipped. Later ticks with no
            // entry skip this whole block.
            if (tormentorDoor == null || !tormentorDoor.m_6084_()) {
                ENTIDADES_DOOR.remove(playerUUID);
                return;
            }

            // The seen flag, despawn timer and lifetime live in the entity's persistent NBT, not
            // in the maps. Missing keys read as false or 0.
            CompoundTag nbt = tormentorDoor.getPersistentData();
            boolean vistoPorJugador = nbt.m_128471_("tormentorSeen");

            BlockPos posPuerta = tormentorDoor.m_20183_();
            BlockState estadoPuerta = world.m_8055_(posPuerta);

            // The entity is re-aimed only while the block at its position is still a door.
            // Otherwise it keeps its last yaw.
            if (estadoPuerta.m_60734_() instanceof DoorBlock) {
                Direction dirPuerta = estadoPuerta.m_61143_(DoorBlock.f_52726_);
                float nuevoYaw = calcularOrientacionBloqueada(player, posPuerta, dirPuerta);

                // Yaw, head yaw and body yaw all get the same value, so the whole model faces the
                // chosen side.
                tormentorDoor.m_146922_(nuevoYaw);
                tormentorDoor.m_5616_(nuevoYaw);
                tormentorDoor.m_5618_(nuevoYaw);
            }

            if (!vistoPorJugador) {
                // The first tick on which the door position falls inside the player's view cone
                // reveals the entity.
                if (estaElJugadorMirandoPosicion(player, tormentorDoor.m_20183_())) {
                    nbt.m_128379_("tormentorSeen", true);
                    nbt.m_128405_("tormentorDespawnTimer", 0);

                    // This undoes both spawn-time settings: it removes the effect added at spawn
                    // and clears the m_6842_ flag set there.
                    if (tormentorDoor instanceof LivingEntity living) {
                        living.m_21195_(MobEffects.f_19609_);
                    }
                    tormentorDoor.m_6842_(false);
                     if (tormentorDoor instanceof TormentorDoorEntity) ((TormentorDoorEntity) tormentorDoor).setFrozen(false);
                }
            } else {
                // Counts ticks since the sighting. Seen on tick N (timer 0), it reaches 5 on tick
                // N+5 and the entity is discarded then.
                int timer = nbt.m_128451_("tormentorDespawnTimer") + 1;
                nbt.m_128405_("tormentorDespawnTimer", timer);

                if (timer >= 5) {
                    tormentorDoor.m_146870_();
                    ENTIDADES_DOOR.remove(playerUUID);
                    return;
                }
            }

            // The lifetime runs whether or not the entity is seen, so an unseen entity is
            // discarded on its 800th tracked tick.
            int tiempoVida = nbt.m_128451_("doorStalkerLifetime") + 1;
            nbt.m_128405_("doorStalkerLifetime", tiempoVida);
            
            if (tiempoVida >= 800) {
                tormentorDoor.m_146870_();
                ENTIDADES_DOOR.remove(playerUUID);
            }
        }
    }

    /**
     * Scans a 15×15 square at the player's feet level, x outer and z inner, from -7 to 7. It takes
     * the first door whose lower half is outside the view cone. It returns true only when an
     * entity was spawned and recorded.
     */
    private static boolean intentarInvocacionEnPuertaOculta(ServerLevel world, ServerPlayer player) {
        BlockPos posJugador = player.m_20183_();
        BlockPos puertaDetectada = null;
        BlockState estadoPuerta = null;

        outer:
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                BlockPos checkPos = posJugador.m_7918_(x, 0, z);
                BlockState state = world.m_8055_(checkPos);

                if (state.m_60734_() instanceof DoorBlock) {
                    // An upper half found at feet level is stepped down one block, so the view
                    // check and the spawn point both use the lower half.
                    if (state.m_61138_(DoorBlock.f_52730_) && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) {
                        checkPos = checkPos.m_7495_();
                        state = world.m_8055_(checkPos);
                    }

                    // A door in view is skipped and the scan moves on to the next column.
                    if (!estaElJugadorMirandoPosicion(player, checkPos)) {
                        puertaDetectada = checkPos;
                        estadoPuerta = state;
                        break outer;
                    }
                }
            }
        }

        if (puertaDetectada != null && estadoPuerta != null) {
            // Any entity tracked before is discarded before the new one replaces it in the map.
            if (ENTIDADES_DOOR.containsKey(player.m_20148_())) {
                Entity vieja = ENTIDADES_DOOR.get(player.m_20148_());
                if (vieja != null) vieja.m_146870_();
            }

            // Only a door that has the open property and is closed gets opened. Flag 3 updates
            // neighbours and sends the change to clients.
            if (estadoPuerta.m_61138_(DoorBlock.f_52727_) && !estadoPuerta.m_61143_(DoorBlock.f_52727_)) {
                world.m_7731_(puertaDetectada, estadoPuerta.m_61124_(DoorBlock.f_52727_, true), 3);
                // 1006 is the wooden door's opening sound.
                world.m_5898_(null, 1006, puertaDetectada, 0);
            }

            // Creation can return null. In that case nothing is stored and false is returned.
            Entity tormentorDoor = TheStalkerModEntities.TORMENTOR_DOOR.get().m_20615_(world);
            if (tormentorDoor != null) {
                Direction dirPuerta = estadoPuerta.m_61143_(DoorBlock.f_52726_);
                float yawCalculado = calcularOrientacionBloqueada(player, puertaDetectada, dirPuerta);

                // The entity is centred on the block horizontally, at the lower half's Y.
                tormentorDoor.m_7678_(puertaDetectada.m_123341_() + 0.5, puertaDetectada.m_123342_(), puertaDetectada.m_123343_() + 0.5, yawCalculado, 0.0F);
                tormentorDoor.m_146922_(yawCalculado);
                tormentorDoor.m_146926_(0.0F);
                tormentorDoor.m_5616_(yawCalculado);
                tormentorDoor.m_5618_(yawCalculado);

                world.m_7967_(tormentorDoor);

                if (tormentorDoor instanceof LivingEntity living) {
                    // The effect lasts 999999 ticks, and both boolean flags are false, so it is
                    // neither ambient nor visible.
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 999999, 0, false, false));
                }

                tormentorDoor.m_6842_(true);
                ENTIDADES_DOOR.put(player.m_20148_(), tormentorDoor);
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the door's facing or its opposite from the sign of the dot product between the
     * facing and the door-centre-to-player vector. Example: facing north (0,0,-1) with the player
     * at a smaller z gives a positive dot, so north's yaw is used. A player on the south side gets
     * south's yaw. A dot of exactly 0 picks the facing.
     */
    private static float calcularOrientacionBloqueada(ServerPlayer player, BlockPos posPuerta, Direction facingPuerta) {
        Vec3 vecPuerta = new Vec3(facingPuerta.m_122429_(), 0.0D, facingPuerta.m_122431_());
        Vec3 vecHaciaJugador = new Vec3(player.m_20185_() - (posPuerta.m_123341_() + 0.5D), 0.0D, player.m_20189_() - (posPuerta.m_123343_() + 0.5D));

        double productoEscalar = vecPuerta.m_82526_(vecHaciaJugador);
        return productoEscalar >= 0.0D ? facingPuerta.m_122435_() : facingPuerta.m_122424_().m_122435_();
    }

    /**
     * Uses a view-cone test. The dot of the normalized look vector and the normalized
     * eye-to-block-centre vector must exceed 0.45, about 63 degrees off the look direction. Blocks
     * in between are not considered.
     */
    private static boolean estaElJugadorMirandoPosicion(ServerPlayer player, BlockPos pos) {
        Vec3 vectorMirada = player.m_20252_(1.0F).m_82541_();
        Vec3 vectorHaciaBloque = new Vec3(
            pos.m_123341_() + 0.5D - player.m_20185_(),
            pos.m_123342_() + 0.5D - player.m_20188_(),
            pos.m_123343_() + 0.5D - player.m_20189_()
        ).m_82541_();

        return vectorMirada.m_82526_(vectorHaciaBloque) > 0.45D;
    }
}
