/*
 * Spawns a watching figure some distance from a player, then decides from how long the player
 * looks at it whether it vanishes or is replaced in two stages by other entity types. Each
 * server-side player tick advances a per-player counter. Once a minute a roll, whose chance grows
 * with the days since the last appearance, may call startEvent, and the watching command calls it
 * directly. startEvent records the day in the player's persistent data and spawns the figure
 * through the server executor. It then hands off to a background thread that polls about every 50
 * ms and queues each entity change back onto that executor. rotateToPlayer keeps the figure turned
 * toward the player, and isLooking decides whether the player is facing it.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WatchingProcedure {

    /**
     * Persistent-data key holding the day index of the player's last appearance; startEvent writes
     * it and the tick roll reads it.
     */
    private static final String TAG_ULTIMO_DIA = "stalkerUltimoDiaWatching";
    /**
     * The chance per roll starts at 0.05 and grows by 0.03 per day without an appearance, capped
     * at 0.30. For example, 3 days give 0.14, and 9 days would give 0.32 but are held at 0.30.
     */
    private static final double PROBABILIDAD_BASE = 0.05;
    private static final double INCREMENTO_POR_DIA = 0.03;
    private static final double PROBABILIDAD_MAXIMA = 0.30;

    /**
     * Per-player tick count toward the next roll, by UUID; it runs from 0 up to 1199 and then
     * resets.
     */
    private static final Map<UUID, Integer> timers = new HashMap<>();
    /**
     * Shared by the tick roll, the variant choice and the 60/40 split at the end of a watch.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Registers a "watching" command, gated by a check at level 2, that starts an appearance
        // at once for the executing player.
        event.getDispatcher().register(
            Commands.m_82127_("watching")
                .requires(s -> s.m_6761_(2))
                .executes(context -> {
                    Player player = context.getSource().m_230896_();
                    // A source that is not a player, or a player outside a ServerLevel, does
                    // nothing; the command returns 1 either way.
                    if (player != null && player.m_9236_() instanceof ServerLevel world) {
                        startEvent(player, world);
                    }
                    return 1;
                })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Counting only the END phase, on the server only, keeps the count at one step per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        timers.putIfAbsent(player.m_20148_(), 0);

        int time = timers.get(player.m_20148_()) + 1;
        // 20 * 60 = 1200 ticks, one minute at 20 ticks per second. The counter wraps to 0 on the
        // roll tick, so the next roll comes 1200 ticks later.
        if (time >= 20 * 60) {
            time = 0;
            // Only a ServerLevel rolls, so an appearance only starts on the server.
            if (player.m_9236_() instanceof ServerLevel world) {
                CompoundTag data = player.getPersistentData();
                // Dividing by 24000, the ticks in one day, gives a day index; for example, 50000
                // gives day 2.
                long diaActual = world.m_46468_() / 24000L;
                long ultimoDia = data.m_128454_(TAG_ULTIMO_DIA);
                // Clamped at 0 so a stored day later than the current one cannot push the chance
                // below the base.
                long diasSinEvento = Math.max(0, diaActual - ultimoDia);

                double probCalculada = PROBABILIDAD_BASE + (diasSinEvento * INCREMENTO_POR_DIA);
                double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

                if (RANDOM.nextDouble() < probFinal) {
                    startEvent(player, world);
                }
            }
        }
        // Stores the incremented or wrapped count; this runs on every counted tick, roll ticks
        // included.
        timers.put(player.m_20148_(), time);
    }

    private static void startEvent(Player player, ServerLevel world) {
        CompoundTag data = player.getPersistentData();
        // Written before anything is spawned, so the next roll counts zero days since, even if the
        // type lookup below fails.
        data.m_128356_(TAG_ULTIMO_DIA, world.m_46468_() / 24000L);

        Vec3 look = player.m_20154_();
        double dist = 50.0;
        // The target point lies 50 blocks along the horizontal part of the look vector, so
        // pitching up or down brings it closer. A look pitched 60 degrees leaves a horizontal
        // share of 0.5, giving about 25 blocks.
        double x = player.m_20185_() + look.f_82479_ * dist;
        double z = player.m_20189_() + look.f_82481_ * dist;
        // Takes the top motion-blocking height of that column, so the figure stands on the surface
        // there.
        int y = world.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(x), Mth.m_14107_(z));

        String[] variantes = {
                "the_stalker:stalker_watching",
                "the_stalker:stalker_watching_variant_2",
                "the_stalker:stalker_watching_variant_3"
        };
        // Picks one of three watching variants, each with equal chance.
        String entidadElegida = variantes[RANDOM.nextInt(variantes.length)];

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
                new ResourceLocation(entidadElegida)
        );
        // An unregistered id ends the event silently, with the day stamp already written.
        if (type == null) return;

        // Creating and adding the entity runs as a task on the server executor.
        world.m_7654_().execute(() -> {
            Entity stalker = type.m_20615_(world);
            if (stalker == null) return;

            stalker.m_6027_(x, y, z);
            world.m_7967_(stalker);

            // The background watcher runs up to 200 rounds of about 50 ms, roughly ten seconds,
            // and ends early once the player has looked for 100 rounds.
            new Thread(() -> {
                try {
                    // Arrays so the server-thread lambdas can share state with this thread
                    int[] ticks = {0};
                    // A plain local, since only this thread reads or writes it.
                    int totalAliveTicks = 0;
                    boolean[] playerLooked = {false};

                    while (totalAliveTicks < 200) {
                        Thread.sleep(50);
                        totalAliveTicks++;

                        // Counts as alive until the server thread has seen it gone, so a busy
                        // server that runs the task late does not end the watch.
                        boolean[] stillAlive = {true};
                        // Each round queues a task that turns the figure toward the player and
                        // reports whether it is still alive.
                        world.m_7654_().execute(() -> {
                            if (stalker.m_6084_()) {
                                rotateToPlayer(stalker, player);
                                stillAlive[0] = true;
                            } else {
                                stillAlive[0] = false;
                            }
                        });
                        // A short wait, so the queued task has usually run before the check below.
                        Thread.sleep(10);

                        // Once the figure is seen gone, the watcher stops with no ending at all.
                        if (!stillAlive[0]) return;

                        // Looking rounds need not be in a row; for example, 100 looking rounds
                        // spread over 150 still end the loop.
                        if (isLooking(player, stalker)) {
                            playerLooked[0] = true;
                            ticks[0]++;
                            if (ticks[0] >= 100) break;
                        }
                    }

                    // The ending runs on the server executor; a figure removed since the last
                    // round gets no ending.
                    world.m_7654_().execute(() -> {
                        if (!stalker.m_6084_()) return;

                        // playerLooked is set whenever ticks grows, so this test comes down to
                        // reaching 100 looking rounds.
                        if (playerLooked[0] && ticks[0] >= 100) {
                            // After a full look, 60% vanish with sound and particles. The other
                            // 40% play the spotted sound and swap in a second stage.
                            if (RANDOM.nextDouble() < 0.60) {
                                reproducirDesaparicion(world, player, stalker);
                            } else {
                                player.m_6330_(
                                        ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:spotted")),
                                        SoundSource.HOSTILE, 1, 1);

                                EntityType<?> type2 = ForgeRegistries.ENTITY_TYPES.getValue(
                                        new ResourceLocation("the_stalker:stalker_watching_2")
                                );

                                if (type2 != null) {
                                    Entity stalker2 = type2.m_20615_(world);
                                    // The first figure is removed even if creating the second one
                                    // fails.
                                    stalker.m_146870_();

                                    if (stalker2 != null) {
                                        // The second stage reuses the x, y and z computed at the
                                        // start, not the first figure's current position.
                                        stalker2.m_6027_(x, y, z);
                                        world.m_7967_(stalker2);

                                        new Thread(() -> {
                                            try {
                                                // 80 rounds of about 50 ms, roughly four seconds,
                                                // keep the second figure turned toward the player.
                                                for (int i = 0; i < 80; i++) {
                                                    Thread.sleep(50);
                                                    world.m_7654_().execute(() -> {
                                                        if (stalker2.m_6084_()) rotateToPlayer(stalker2, player);
                                                    });
                                                }
                                                world.m_7654_().execute(() -> {
                                                    // The last stage is spawned at the same spot, and
                                                    // the second figure is removed whether or not that
                                                    // spawn succeeds.
                                                    EntityType<?> finalType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_stalker:stalker"));
                                                    if (finalType != null) {
                                                        Entity finalStalker = finalType.m_20615_(world);
                                                        if (finalStalker != null) {
                                                            finalStalker.m_6027_(x, y, z);
                                                            world.m_7967_(finalStalker);
                                                        }
                                                    }
                                                    stalker2.m_146870_();
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }).start();
                                    }
                                } else {
                                    // With no second-stage type registered, the first figure is
                                    // removed silently, with no sound or particles.
                                    stalker.m_146870_();
                                }
                            }
                        } else {
                            // A watch that timed out without 100 looking rounds ends in the vanish
                            // effect.
                            reproducirDesaparicion(world, player, stalker);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        });
    }

    private static void reproducirDesaparicion(ServerLevel world, Player player, Entity stalker) {
        // Plays the disappear sound, emits 30 particles spread 0.5 around a point 1 block above
        // the figure's base, then removes the figure.
        player.m_6330_(
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:dissapear")),
                SoundSource.HOSTILE, 1, 1);
        world.m_8767_(ParticleTypes.f_123762_,
                stalker.m_20185_(), stalker.m_20186_() + 1, stalker.m_20189_(), 30, 0.5, 0.5, 0.5, 0.02);
        stalker.m_146870_();
    }

    private static void rotateToPlayer(Entity entity, Player player) {
        double dx = player.m_20185_() - entity.m_20185_();
        double dz = player.m_20189_() - entity.m_20189_();
        double dy = player.m_20188_() - entity.m_20186_();
        double dist = Math.sqrt(dx * dx + dz * dz);

        // atan2 measures the angle from +x, and subtracting 90 shifts it to a yaw where 0 faces
        // +z. For example, a player 10 blocks toward +z gives atan2 = 90 degrees, so yaw is 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        // Negated, so a player higher than the figure gives a negative pitch; dy is set against
        // the horizontal distance.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, dist));

        // The same yaw goes to three setters and the pitch to one, so all of them agree.
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
    }

    private static boolean isLooking(Player player, Entity target) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 to = new Vec3(
                target.m_20185_() - player.m_20185_(),
                target.m_20188_() - player.m_20188_(),
                target.m_20189_() - player.m_20189_()
        ).m_82541_();
        // With both vectors normalized, the dot product is the cosine of the angle between them. A
        // value above 0.95 means within about 18 degrees of the look direction.
        return look.m_82526_(to) > 0.95;
    }
}
