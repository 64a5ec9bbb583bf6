/*
 * Lets a server-side player trigger a short scene in which the nearest cow, sheep, pig or chicken
 * is frozen beside a spawned stalker animal facing the same way, then killed, after which the
 * stalker is removed. A scene starts either from the "animal" command, which puts the player in a
 * search set checked on every player tick, or from a per-player timer that rolls a random chance
 * at fixed intervals. Per-player state lives in static collections keyed by player UUID.
 * onPlayerTick advances each scene tick by tick once intentarDispararSecuencia has registered it.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnimalKillProcedure {

    /**
     * Pairs the victim animal with its stalker double and counts the ticks since the scene began;
     * a player has at most one, since it is stored by player UUID.
     */
    private static class EventoData {
        Entity animalOriginal;
        Entity stalkerAnimal;
        int ticksTranscurridos = 0;

        EventoData(Entity animal, Entity stalker) {
            this.animalOriginal = animal;
            this.stalkerAnimal = stalker;
        }
    }

    /**
     * Holds the scene in progress for each player; a new trigger for the same player overwrites
     * the entry after cleaning up the old scene.
     */
    private static final Map<UUID, EventoData> EVENTOS_ACTIVOS = new HashMap<>();
    /**
     * Counts ticks toward the next random check, and only advances while the player is not in the
     * command search set.
     */
    private static final Map<UUID, Integer> TIMERS_NATURALES = new HashMap<>();
    /**
     * Players who ran the command stay here until a scene actually starts for them.
     */
    private static final Set<UUID> JUGADORES_BUSCANDO_CON_COMANDO = new HashSet<>();

    /**
     * 600 ticks is 30 seconds at 20 ticks per second. With a 0.15 chance per roll, a roll passes
     * on average once every 4000 ticks, and even then a scene needs an animal nearby.
     */
    private static final int TIEMPO_CHEQUEO_NATURAL = 600;
    private static final float PROBABILIDAD_NATURAL = 0.15f;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Registers /animal for sources with permission level 2. It only marks the player as
        // searching, returning 1 for a player sender and 0 otherwise, such as from the console.
        event.getDispatcher().register(
                Commands.m_82127_("animal")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            Entity sender = source.m_81373_();

                            if (sender instanceof ServerPlayer player) {
                                JUGADORES_BUSCANDO_CON_COMANDO.add(player.m_20148_());
                                player.m_213846_(Component.m_237113_(
                                        "§e[The Stalker] Buscando animal... Acércate a una vaca, oveja, cerdo o pollo para activar el evento."));
                                return 1;
                            }
                            return 0;
                        }));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs at the end phase only and skips the client side, so scenes are driven by server
        // player ticks.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;

        UUID playerUUID = player.m_20148_();
        ServerLevel world = player.m_284548_();

        // A searching player is retried every tick until an animal is found; meanwhile the natural
        // timer is paused at its last count.
        if (JUGADORES_BUSCANDO_CON_COMANDO.contains(playerUUID)) {
            if (intentarDispararSecuencia(world, player)) {
                JUGADORES_BUSCANDO_CON_COMANDO.remove(playerUUID);
            }
        } else {
            int ticksTimer = TIMERS_NATURALES.getOrDefault(playerUUID, 0);
            ticksTimer++;
            // The timer climbs to 600, then resets to 0 whether or not the roll passes, so the
            // next roll comes 600 ticks later.
            if (ticksTimer >= TIEMPO_CHEQUEO_NATURAL) {
                ticksTimer = 0;
                if (world.f_46441_.m_188501_() < PROBABILIDAD_NATURAL) {
                    intentarDispararSecuencia(world, player);
                }
            }
            TIMERS_NATURALES.put(playerUUID, ticksTimer);
        }

        // The counter is bumped on the same tick a scene is registered, so that tick counts as 1
        // and the kill comes 19 ticks later.
        if (EVENTOS_ACTIVOS.containsKey(playerUUID)) {
            EventoData data = EVENTOS_ACTIVOS.get(playerUUID);
            data.ticksTranscurridos++;

            // [1.0s = 20t] Matamos el animal real
            if (data.ticksTranscurridos == 20) {
                if (data.animalOriginal != null && data.animalOriginal.m_6084_()) {
                    // 1. Quitamos la invulnerabilidad antes de matarlo
                    data.animalOriginal.m_20331_(false);

                    // 2. Lo matamos con la rutina de muerte normal en lugar de eliminarlo
                    data.animalOriginal.m_6074_();
                }
            }

            // [2.0s = 40t] Borramos al Stalker falso
            if (data.ticksTranscurridos >= 40) {
                // At tick 40 the stalker is removed and the entry dropped, ending the scene.
                if (data.stalkerAnimal != null && data.stalkerAnimal.m_6084_()) {
                    data.stalkerAnimal.m_146870_();
                }
                EVENTOS_ACTIVOS.remove(playerUUID);
            }
        }
    }

    private static boolean intentarDispararSecuencia(ServerLevel world, ServerPlayer player) {
        // The search box is 12 blocks wide on X and Z and 8 tall, centred on the player.
        AABB cuboBusqueda = new AABB(
                player.m_20185_() - 6.0, player.m_20186_() - 4.0, player.m_20189_() - 6.0,
                player.m_20185_() + 6.0, player.m_20186_() + 4.0, player.m_20189_() + 6.0);

        List<Entity> entidades = world.m_45933_(null, cuboBusqueda);
        Entity animalElegido = null;
        double distMinima = Double.MAX_VALUE;

        // Keeps the living farm animal with the smallest distance to the player; on a tie the
        // first one found is kept.
        for (Entity ent : entidades) {
            if ((ent instanceof Cow || ent instanceof Sheep || ent instanceof Pig || ent instanceof Chicken)
                    && ent.m_6084_()) {
                double d = ent.m_20280_(player);
                if (d < distMinima) {
                    distMinima = d;
                    animalElegido = ent;
                }
            }
        }

        if (animalElegido != null) {
            // A scene already running for this player is cut short, with its stalker removed and
            // its animal killed, before the new entry replaces it.
            if (EVENTOS_ACTIVOS.containsKey(player.m_20148_())) {
                EventoData viejo = EVENTOS_ACTIVOS.get(player.m_20148_());
                if (viejo.stalkerAnimal != null)
                    viejo.stalkerAnimal.m_146870_();
                if (viejo.animalOriginal != null)
                    viejo.animalOriginal.m_6074_();
            }

            // Zeroes motion and, for mobs, turns off AI so the animal stays put until it is killed
            // at tick 20.
            animalElegido.m_20334_(0, 0, 0);

            if (animalElegido instanceof Mob mob) {
                mob.m_21557_(true);
            }

            // Escudo de invulnerabilidad: bloquea el daño externo mientras dura el evento
            animalElegido.m_20331_(true);

            // Snaps yaw to the animal's horizontal facing, so both the animal and the stalker face
            // an exact cardinal direction with level pitch.
            Direction dirActual = animalElegido.m_6350_();
            float yaw90 = dirActual.m_122435_();
            animalElegido.m_146922_(yaw90);
            animalElegido.m_146926_(0.0f);
            if (animalElegido instanceof Mob mob) {
                mob.m_5618_(yaw90);
                mob.m_5616_(yaw90);
            }

            // The stalker spawns at the animal's exact position with the same yaw and no AI, and
            // the scene is recorded only after it is added to the world.
            Entity stalkerAnimal = TheStalkerModEntities.STALKER_ANIMAL.get().m_20615_(world);
            if (stalkerAnimal != null) {
                stalkerAnimal.m_7678_(animalElegido.m_20185_(), animalElegido.m_20186_(), animalElegido.m_20189_(), yaw90, 0.0f);
                stalkerAnimal.m_146922_(yaw90);
                stalkerAnimal.m_146926_(0.0f);
                if (stalkerAnimal instanceof Mob stalkerMob) {
                    stalkerMob.m_5618_(yaw90);
                    stalkerMob.m_5616_(yaw90);
                    stalkerMob.m_21557_(true);
                }
                world.m_7967_(stalkerAnimal);
                EVENTOS_ACTIVOS.put(player.m_20148_(), new EventoData(animalElegido, stalkerAnimal));
                return true;
            }
        }
        // Returns false when no animal is in range or the stalker could not be created, which
        // leaves a command search active for the next tick.
        return false;
    }
}
