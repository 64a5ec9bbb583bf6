/*
 * Spawns a custom stalker entity near players, either on demand through a command or by a random
 * check at night. Every spawn becomes a server command string: the spawn methods pick a position
 * and NBT, and ejecutarSummon or ejecutar runs it. The natural path runs from onPlayerTick to
 * revisarSpawnNatural. It picks one eligible player, rolls a chance that grows with the nights
 * since that player's last spawn, then picks a position and a variant. The per-level timestamp map
 * and a per-player day tag in persistent data are the only state kept between calls.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class SpawnOutsideProcedure {
    private static final String STALKER_ID = "the_stalker:stalker";

    private static final String TAG_ULTIMO_DIA = "stalkerUltimoDiaOutside";

    /**
     * Ticks of game time between natural checks in one level.
     */
    private static final int CHECK_INTERVAL = 4000;
    private static final double PROBABILIDAD_BASE = 0.08;
    /**
     * Chance per night without a spawn: 0 nights gives 0.08, 3 nights give 0.20, and 5 nights give
     * 0.28, capped to 0.25.
     */
    private static final double INCREMENTO_POR_NOCHE = 0.04;
    private static final double PROBABILIDAD_MAXIMA = 0.25;

    /**
     * Radius around a player within which an existing stalker blocks a new natural spawn for that
     * player.
     */
    private static final double PREVENT_DUPLICATE_RADIUS = 35.0;
    /**
     * Base distance band for natural spawns, narrowed as days pass in encontrarPosicionNatural.
     */
    private static final double MIN_NATURAL_DISTANCE = 10.0;
    private static final double MAX_NATURAL_DISTANCE = 24.0;

    /**
     * Keyed by level, not by player, so each level runs one check every CHECK_INTERVAL ticks,
     * started by whichever player ticks first. Weak keys let a closed world's levels go.
     */
    private static final Map<ServerLevel, Long> ultimaRevision = new WeakHashMap<>();

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // With no argument the command spawns the normal variant. The tipo word is matched
        // case-insensitively, and any unknown word also falls back to the normal variant.
        event.getDispatcher().register(
                Commands.m_82127_("aparecer")
                        .requires(source -> source.m_6761_(2))

                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            spawnNormal(player);
                            return 1;
                        })

                        .then(Commands.m_82129_("tipo", StringArgumentType.word())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    String tipo = StringArgumentType.getString(context, "tipo");

                                    switch (tipo.toLowerCase()) {
                                        case "detras" -> spawnDetras(player);
                                        case "invisible" -> spawnInvisible(player);
                                        case "rapido" -> spawnRapido(player);
                                        case "creepy" -> spawnCreepy(player);
                                        case "sonido" -> spawnConSonido(player);
                                        case "noche" -> spawnNoche(player);
                                        default -> spawnNormal(player);
                                    }

                                    return 1;
                                })
                        )
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase goes on, so each player triggers the check at most once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_284548_();

        long gameTime = level.m_46467_();
        Long ultima = ultimaRevision.get(level);

        // A level with no stored time checks at once. Afterwards, any player ticking in that level
        // within CHECK_INTERVAL of the last check returns here.
        if (ultima != null && gameTime - ultima < CHECK_INTERVAL) return;
        // The time is stored before the spawn logic, so a check that spawns nothing still waits
        // the full interval.
        ultimaRevision.put(level, gameTime);

        revisarSpawnNatural(level);
    }

    private static void revisarSpawnNatural(ServerLevel level) {
        // Reduces the level time to a position within one 24000-tick day. The correction below
        // keeps a negative result in range 0..23999.
        long time = level.m_46468_() % 24000L;
        if (time < 0) time += 24000L;

        // 13000 through 23000 counts as night. Daytime checks end here.
        boolean esNoche = time >= 13000 && time <= 23000;
        if (!esNoche) return;

        List<ServerPlayer> jugadores = level.m_6907_();
        if (jugadores.isEmpty()) return;

        List<ServerPlayer> elegibles = new ArrayList<>();

        for (ServerPlayer p : jugadores) {
            // A player whose own block fails the outdoor/cave test is skipped, as is one with a
            // stalker already close.
            if (!esUbicacionValidaParaSpawn(level, p.m_20183_())) continue;
            if (hayStalkerCerca(level, p)) continue;
            elegibles.add(p);
        }

        if (elegibles.isEmpty()) return;

        ServerPlayer player = elegibles.get(level.f_46441_.m_188503_(elegibles.size()));

        // Whole days elapsed. This is compared with the day stored on the chosen player at their
        // last natural spawn.
        long diaActual = level.m_46468_() / 24000L;
        long ultimoDiaSpawn = player.getPersistentData().m_128454_(TAG_ULTIMO_DIA);

        // Clamped at zero so a stored day later than the current one gives the base chance rather
        // than a lower one.
        long nochesSinSpawn = Math.max(0L, diaActual - ultimoDiaSpawn);
        double probCalculada = PROBABILIDAD_BASE + (nochesSinSpawn * INCREMENTO_POR_NOCHE);
        double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

        // The spawn goes ahead only when the uniform roll falls below probFinal.
        if (level.f_46441_.m_188500_() >= probFinal) return;

        Vec3 pos = encontrarPosicionNatural(player, diaActual);
        if (pos == null) return;

        // The day is recorded only after a position was found, so a failed position search does
        // not reset the growing chance.
        player.getPersistentData().m_128356_(TAG_ULTIMO_DIA, diaActual);

        int tipo = elegirTipoNatural(level, diaActual);

        switch (tipo) {
            case 0 -> naturalNormal(player, pos);
            case 1 -> naturalDetras(player);
            case 2 -> naturalCreepy(player, pos);
            case 3 -> naturalRapido(player, pos);
            case 4 -> naturalConSonido(player, pos);
            case 5 -> naturalInvisible(player, pos);
            // The default branch covers type 6, the only other value elegirTipoNatural returns.
            default -> naturalNoche(player, pos);
        }
    }

    // More days played shift the roll towards the more aggressive variants
    private static int elegirTipoNatural(ServerLevel level, long diasJugados) {
        int roll = level.f_46441_.m_188503_(100);
        // The bonus is capped at 35. For example, day 10 with a roll of 55 gives 65, which is type
        // 3. From day 20 on, type 0 can no longer come up, and a roll of 64 or more at full bonus
        // gives type 6 through the clamp at 99.
        int bonusAgresividad = (int) Math.min(35L, diasJugados);

        roll = Math.min(99, roll + bonusAgresividad);

        if (roll < 20) return 0;
        if (roll < 40) return 1;
        if (roll < 60) return 2;
        if (roll < 75) return 3;
        if (roll < 90) return 4;
        if (roll < 96) return 5;
        return 6;
    }

    private static boolean hayStalkerCerca(ServerLevel level, ServerPlayer player) {
        // Looks in a box around the player grown by PREVENT_DUPLICATE_RADIUS. Any live entity with
        // a non-null id containing "stalker" counts, including the entity this class summons.
        List<Entity> stalkers = level.m_6443_(Entity.class,
                player.m_20191_().m_82400_(PREVENT_DUPLICATE_RADIUS),
                entity -> entity.m_6084_() && entity.m_20078_() != null && entity.m_20078_().contains("stalker")
        );

        return !stalkers.isEmpty();
    }

    private static boolean esUbicacionValidaParaSpawn(ServerLevel level, BlockPos pos) {
        // The test runs on the block above pos. A position failing it still passes as a cave when
        // below y 62, while a covered spot at y 62 or higher is rejected.
        boolean enExterior = level.m_45527_(pos.m_7494_());
        boolean enCueva = pos.m_123342_() < 62 && !enExterior;
        return enExterior || enCueva;
    }

    private static void spawnNormal(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 8.0, 12.0);
        ejecutarSummon(player, "", pos);
    }

    private static void spawnDetras(ServerPlayer player) {
        // The spawn point is 7 blocks opposite the look vector, at the player's height. It is then
        // snapped to standing room by buscarSueloSeguro, and nothing is summoned when none is
        // found.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 pos = new Vec3(
                player.m_20185_() - look.f_82479_ * 7.0,
                player.m_20186_(),
                player.m_20189_() - look.f_82481_ * 7.0
        );

        BlockPos safePos = buscarSueloSeguro(player.m_284548_(), BlockPos.m_274446_(pos));
        if (safePos != null) {
            ejecutarSummon(player, "",
                    new Vec3(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5));
        }
    }

    private static void spawnInvisible(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 7.0, 12.0);
        ejecutarSummon(player, "{Invisible:1b}", pos);
    }

    private static void spawnRapido(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 7.0, 12.0);
        // The movement-speed attribute is overridden in the summon NBT. The natural variant uses
        // 0.34 instead of 0.35.
        ejecutarSummon(player, "{Attributes:[{Name:\"generic.movement_speed\",Base:0.35}]}", pos);
    }

    private static void spawnCreepy(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 8.0, 14.0);
        // The yaw turns the entity to face the player. NoAI and Silent in the NBT keep it still
        // and quiet.
        float yaw = calcularYawMirandoAlJugador(pos, player);

        ejecutar(player, String.format(Locale.US,
                "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],NoAI:1b,Silent:1b}",
                STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    private static void spawnConSonido(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 8.0, 14.0);

        // The sound plays at the spawn position for all players before the silent summon, so the
        // cue comes from where the entity appears.
        ejecutar(player, String.format(Locale.US,
                "playsound minecraft:entity.enderman.stare master @a %.2f %.2f %.2f 1 0.7",
                pos.f_82479_, pos.f_82480_, pos.f_82481_));

        ejecutarSummon(player, "{Silent:1b}", pos);
    }

    private static void spawnNoche(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 10.0, 18.0);
        float yaw = calcularYawMirandoAlJugador(pos, player);

        ejecutar(player, String.format(Locale.US,
                "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],Silent:1b,Attributes:[{Name:\"generic.movement_speed\",Base:0.32}]}",
                STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    private static void naturalNormal(ServerPlayer player, Vec3 pos) {
        ejecutarSummon(player, "", pos);
    }

    private static void naturalDetras(ServerPlayer player) {
        // The pos chosen by the natural search is not used. This variant recomputes a spot
        // straight behind the player.
        spawnDetras(player);
    }

    private static void naturalInvisible(ServerPlayer player, Vec3 pos) {
        ejecutarSummon(player, "{Invisible:1b,Silent:0b}", pos);
    }

    private static void naturalRapido(ServerPlayer player, Vec3 pos) {
        ejecutarSummon(player, "{Attributes:[{Name:\"generic.movement_speed\",Base:0.34}]}", pos);
    }

    private static void naturalCreepy(ServerPlayer player, Vec3 pos) {
        float yaw = calcularYawMirandoAlJugador(pos, player);

        ejecutar(player, String.format(Locale.US,
                "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],NoAI:1b,Silent:1b}",
                STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    private static void naturalConSonido(ServerPlayer player, Vec3 pos) {
        ejecutar(player, String.format(Locale.US,
                "playsound minecraft:entity.enderman.stare master @a %.2f %.2f %.2f 1 0.65",
                pos.f_82479_, pos.f_82480_, pos.f_82481_));

        ejecutarSummon(player, "{Silent:1b}", pos);
    }

    private static void naturalNoche(ServerPlayer player, Vec3 pos) {
        float yaw = calcularYawMirandoAlJugador(pos, player);

        ejecutar(player, String.format(Locale.US,
                "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],Silent:1b,Attributes:[{Name:\"generic.movement_speed\",Base:0.32}]}",
                STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    // Picks a random point behind the player, within +/-90 degrees of the opposite of the look direction
    private static Vec3 calcularPosicionEspalda(ServerPlayer player, double minDistance, double maxDistance) {
        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();

        // Only the horizontal part of the look vector is kept and then normalized, so the spawn
        // direction ignores pitch.
        Vec3 backDir = new Vec3(-look.f_82479_, 0.0, -look.f_82481_).m_82541_();

        // Uniform in [-PI/2, PI/2). Rotating backDir by it keeps the point in the half-plane
        // behind the player.
        double randomAngle = (level.f_46441_.m_188500_() - 0.5) * Math.PI;

        double cos = Math.cos(randomAngle);
        double sin = Math.sin(randomAngle);

        double dirX = backDir.f_82479_ * cos - backDir.f_82481_ * sin;
        double dirZ = backDir.f_82479_ * sin + backDir.f_82481_ * cos;

        // Uniform in [minDistance, maxDistance). With 8 and 12, a roll of 0.5 gives 10 blocks.
        double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);

        double x = player.m_20185_() + dirX * distance;
        double z = player.m_20189_() + dirZ * distance;

        // Starts at the player's Y and lets buscarSueloSeguro search 15 blocks down and up for
        // standing room.
        BlockPos basePos = BlockPos.m_274561_(x, player.m_20186_(), z);
        BlockPos safePos = buscarSueloSeguro(level, basePos);

        if (safePos != null) {
            return new Vec3(
                    safePos.m_123341_() + 0.5,
                    safePos.m_123342_(),
                    safePos.m_123343_() + 0.5
            );
        }

        return null;
    }

    private static Vec3 encontrarPosicionNatural(ServerPlayer player, long diasJugados) {
        // Spawns creep closer as days pass, by 0.2 blocks per day up to 6. Day 10 gives a band of
        // 8 to 22, and day 30 or later gives 4 to 18.
        double acercamiento = Math.min(6.0, diasJugados * 0.2);
        double minDistance = Math.max(4.0, MIN_NATURAL_DISTANCE - acercamiento);
        double maxDistance = Math.max(12.0, MAX_NATURAL_DISTANCE - acercamiento);

        // Up to 20 random tries. Each must find standing room and pass the outdoor/cave test, or
        // the natural spawn is dropped.
        for (int i = 0; i < 20; i++) {
            Vec3 pos = calcularPosicionEspalda(player, minDistance, maxDistance);

            if (pos != null && esUbicacionValidaParaSpawn(player.m_284548_(), BlockPos.m_274446_(pos))) {
                return pos;
            }
        }

        return null;
    }

    private static Vec3 encontrarPosicionCerca(ServerPlayer player, double minDist, double maxDist) {
        for (int i = 0; i < 20; i++) {
            Vec3 pos = calcularPosicionEspalda(player, minDist, maxDist);
            if (pos != null) return pos;
        }

        // After 20 failed tries the command variants fall back to the player's own position, so a
        // command spawn always happens.
        return new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    // Searches downwards first, then upwards, for a spot the entity can stand on
    private static BlockPos buscarSueloSeguro(ServerLevel level, BlockPos start) {
        // Offset 0 is the start itself, so the start is tested first. The upward loop re-tests it
        // before rising up to 15 blocks.
        for (int i = 0; i < 16; i++) {
            BlockPos feet = start.m_6625_(i);
            if (esSpawnSeguro(level, feet)) return feet;
        }

        for (int i = 0; i < 16; i++) {
            BlockPos feet = start.m_6630_(i);
            if (esSpawnSeguro(level, feet)) return feet;
        }

        return null;
    }

    private static boolean esSpawnSeguro(ServerLevel level, BlockPos feet) {
        BlockPos head = feet.m_7494_();
        BlockPos floor = feet.m_7495_();

        boolean feetFree = esEspacioLibre(level, feet);
        boolean headFree = esEspacioLibre(level, head);
        // The floor block below the feet must pass the solid test on its upward face.
        boolean floorSolid = level.m_8055_(floor).m_60783_(level, floor, Direction.UP);

        return feetFree && headFree && floorSolid;
    }

    private static boolean esEspacioLibre(ServerLevel level, BlockPos pos) {
        // Both the shape test and the fluid test on the same block state must pass for the space
        // to count as free.
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos).m_60819_().m_76178_();
    }

    private static float calcularYawMirandoAlJugador(Vec3 from, ServerPlayer player) {
        // atan2 of the z and x gaps gives a compass angle in degrees, and 90 is subtracted to
        // match the entity's yaw. A player directly in +z of the spawn point gives 0.
        return (float) (Math.atan2(
                player.m_20189_() - from.f_82481_,
                player.m_20185_() - from.f_82479_
        ) * 180.0 / Math.PI) - 90.0f;
    }

    private static void ejecutarSummon(ServerPlayer player, String nbt, Vec3 pos) {
        String comando = String.format(Locale.US, "summon %s %.2f %.2f %.2f %s",
                STALKER_ID,
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                nbt
        );

        // With an empty nbt the format leaves a trailing space, which trim removes.
        ejecutar(player, comando.trim());
    }

    // Runs the command silently with permission level 4 from the player's position
    private static void ejecutar(ServerPlayer player, String comando) {
        player.f_8924_.m_129892_().m_230957_(
                player.m_20203_().m_81325_(4).m_81324_(),
                comando
        );
    }
}
