/*
 * Spawns a stalker 15 blocks ahead of a player who is moving in darkness. Every 6000 game ticks a
 * roll may set a pending flag in the player's persistent data, and the appear command sets a
 * separate flag directly. While either flag is set and no matching entity is within 20 blocks,
 * each player tick checks light and horizontal speed. When both pass, the stalker is summoned by
 * command, the day is stored, and both flags are cleared.
 */
package net.mcreator.thestalker.procedures;

import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AppearProcedure {

    /**
     * Compared with the level's game time, not a per-player count, so every player on a level
     * rolls on the same tick.
     */
    private static final int INTERVALO_EVALUACION_TICKS = 6000;

    /**
     * The chance is 0.12 plus 0.05 per night, capped at 0.35. For example, 2 nights gives 0.22,
     * and from 5 nights (0.37) the cap applies.
     */
    private static final double PROBABILIDAD_BASE = 0.12;

    private static final double INCREMENTO_POR_NOCHE = 0.05;

    private static final double PROBABILIDAD_MAXIMA = 0.35;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("appear")
                .requires(s -> s.hasPermission(2)).executes(arguments -> {
                    Entity entity = arguments.getSource().getEntity();
                    if (entity != null) {
                        // The flag stays in persistent data until a spawn clears it, so the wait
                        // survives relogging.
                        entity.getPersistentData().putBoolean("esperandoOscuridadAppear", true);
                        entity.sendSystemMessage(Component.literal("§7[The Stalker] El acecho ha comenzado... Entra a la oscuridad o espera a la noche."));
                    }
                    return 0;
                }));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.level().isClientSide())
            return;

        Entity player = event.player;
        ServerLevel level = (ServerLevel) player.level();
        long tiempoActual = level.getGameTime();

        boolean comandoActivado = player.getPersistentData().getBoolean("esperandoOscuridadAppear");
        boolean intentoPendiente = player.getPersistentData().getBoolean("stalkerIntentoPendiente");

        // The roll is skipped while either flag is set, so pending attempts never stack.
        if (tiempoActual % INTERVALO_EVALUACION_TICKS == 0 && !intentoPendiente && !comandoActivado) {
            long diaActual = level.getDayTime() / 24000L;
            long ultimoDiaSpawn = player.getPersistentData().getLong("stalkerUltimoDiaSpawn");

            long nochesSinAparecer = Math.max(0, diaActual - ultimoDiaSpawn);

            double probabilidadCalculada = PROBABILIDAD_BASE + (nochesSinAparecer * INCREMENTO_POR_NOCHE);
            double probabilidadFinal = Math.min(probabilidadCalculada, PROBABILIDAD_MAXIMA);

            if (Math.random() < probabilidadFinal) {
                player.getPersistentData().putBoolean("stalkerIntentoPendiente", true);
                intentoPendiente = true;
            }
        }

        AABB areaBusqueda = player.getBoundingBox().inflate(20.0);
        // Matches any entity whose type id contains "the_stalker:stalker", within a box grown 20
        // blocks on each side of the player.
        List<Entity> stalkersExistentes = level.getEntitiesOfClass(Entity.class, areaBusqueda,
                e -> e.getEncodeId() != null && e.getEncodeId().contains("the_stalker:stalker"));

        if (stalkersExistentes.isEmpty() && (comandoActivado || intentoPendiente)) {

            BlockPos posPlayer = BlockPos.containing(player.getX(), player.getY(), player.getZ());
            int luzBloque = level.getBrightness(LightLayer.BLOCK, posPlayer);

            // Block light must be 4 or less, and either it is night with any sky light, or sky
            // light is 4 or less. For example, a cave with sky light 0 and block light 2 passes
            // even by day.
            boolean esDeNocheEnSuperficie = level.isNight() && level.getBrightness(LightLayer.SKY, posPlayer) > 0;
            boolean estaEnCuevaOscura = level.getBrightness(LightLayer.SKY, posPlayer) <= 4;

            if (luzBloque <= 4 && (esDeNocheEnSuperficie || estaEnCuevaOscura)) {
                Vec3 velocidad = player.getDeltaMovement();
                double velocidadHorizontal = Math.sqrt(velocidad.x * velocidad.x + velocidad.z * velocidad.z);

                // Horizontal speed is in blocks per tick. A still player keeps the flags set, and
                // the light and speed checks repeat every tick.
                if (velocidadHorizontal > 0.1) {
                    spawnStalkerAlFrente(level, player);

                    long diaActual = level.getDayTime() / 24000L;
                    player.getPersistentData().putLong("stalkerUltimoDiaSpawn", diaActual);

                    player.getPersistentData().putLong("stalkerAppearCooldown", tiempoActual);
                    player.getPersistentData().putBoolean("esperandoOscuridadAppear", false);
                    player.getPersistentData().putBoolean("stalkerIntentoPendiente", false);
                }
            }
        }
    }

    private static void spawnStalkerAlFrente(ServerLevel level, Entity player) {
        // Only the X and Z parts are used and Y stays at the player's feet. Looking 60° up or down
        // therefore shortens the horizontal distance to 7.5 blocks.
        Vec3 direccionFrente = player.getLookAngle().normalize().scale(15.0);

        double spawnX = player.getX() + direccionFrente.x;
        double spawnY = player.getY();
        double spawnZ = player.getZ() + direccionFrente.z;

        // Adding 180° turns the stalker back toward the player.
        float yaw = player.getYRot() + 180.0f;

        // Locale.ROOT para que los decimales usen punto en el comando
        String comandoSummon = String.format(Locale.ROOT, "summon the_stalker:stalker %.2f %.2f %.2f {Rotation:[%.2ff,0.0f]}", spawnX, spawnY, spawnZ, yaw);

        // Runs at permission level 4 from the player's position; CommandSource.NULL discards the
        // command's feedback.
        level.getServer().getCommands().performPrefixedCommand(
                new CommandSourceStack(CommandSource.NULL, player.position(), player.getRotationVector(), level, 4, "", Component.literal(""), level.getServer(), null),
                comandoSummon
        );

        // The sound plays at the spawn point whether or not the summon succeeded.
        level.playSound(null, BlockPos.containing(spawnX, spawnY, spawnZ),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "dissapear2")),
                SoundSource.HOSTILE, 1.2f, 1.0f);
    }
}
