/*
 * Runs a server-side "don't look up" scare for each player. On game ticks that are multiples of
 * 6000, a player more than 150 blocks from world spawn, past the cooldown and without an active
 * warning rolls a chance that rises with days since their last event; the /behind command skips
 * all of these checks. An active warning counts ticks in the player's persistent data and ends
 * either when the player looks up, which spawns a tagged jumpscare entity, or after 200 ticks for
 * non-silent warnings. Every player tick, tagged entities within 15 blocks are pinned in front of
 * that player and discarded once they have aged 20 ticks.
 */
package net.mcreator.thestalker.procedures;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class BehindUProcedure {

    /**
     * At 20 ticks per second this is 12000 ticks, ten minutes. Checks only happen every 6000
     * ticks, so after a trigger the next natural one can come no sooner than the second check
     * after it.
     */
    private static final long COOLDOWN_TICKS = 6000 * 2;
    private static final int INTERVALO_CHEQUEO_TICKS = 6000;

    // Probabilidad de que el evento ocurra en cada chequeo
    private static final double PROBABILIDAD_BASE = 0.10;
    /**
     * Chance grows by days without an event: 0 days gives 0.10, 2 days gives 0.20, and 4 or more
     * days reach the 0.30 cap.
     */
    private static final double INCREMENTO_POR_NOCHE = 0.05;
    private static final double PROBABILIDAD_MAXIMA = 0.30;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The command calls triggerWarning directly, ignoring distance, cooldown, an active
        // warning and the dice roll. It returns 1 even when the source is not a player.
        event.getDispatcher().register(
            Commands.literal("behind")
                .executes(arguments -> {
                    Entity entity = arguments.getSource().getEntity();
                    if (entity instanceof Player player) {
                        Level currentLevel = player.level();
                        if (currentLevel instanceof ServerLevel level) {
                            triggerWarning(player, level, level.getGameTime());
                        }
                    }
                    return 1;
                })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The cast two lines below relies on this check: once client levels are skipped, the level
        // is assumed to be a ServerLevel.
        if (event.phase != TickEvent.Phase.END || event.player.level().isClientSide()) return;

        Player player = event.player;
        ServerLevel level = (ServerLevel) player.level();
        long tiempoActual = level.getGameTime();

        // 1. Lógica para disparar la alerta
        long ultimoBehind = player.getPersistentData().getLong("stalkerBehindCooldown");
        // getLong returns 0 when the key is absent, so a player with no history passes the
        // cooldown once game time reaches 12000. The modulo test only fires on the exact tick that
        // is a multiple of 6000.
        if (tiempoActual - ultimoBehind >= COOLDOWN_TICKS && tiempoActual % INTERVALO_CHEQUEO_TICKS == 0) {
            BlockPos spawnMundo = level.getSharedSpawnPos();
            // Distance is 3D, so height counts too, and it is measured to the spawn block's
            // corner.
            double distanciaAlSpawn = player.position().distanceTo(new Vec3(spawnMundo.getX(), spawnMundo.getY(), spawnMundo.getZ()));

            if (distanciaAlSpawn > 150 && !player.getPersistentData().getBoolean("stalkerWarningActive")) {
                // Calculamos la probabilidad basándonos en los días que han pasado
                long diaActual = level.getDayTime() / 24000L;
                // Day index is dayTime / 24000. Math.max keeps the count at 0 if dayTime has moved
                // back below the stored day.
                long ultimoDiaBehind = player.getPersistentData().getLong("stalkerUltimoDiaBehind");
                long nochesSinEvento = Math.max(0, diaActual - ultimoDiaBehind);

                double probCalculada = PROBABILIDAD_BASE + (nochesSinEvento * INCREMENTO_POR_NOCHE);
                double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

                // Tiramos el dado
                if (Math.random() < probFinal) {
                    triggerWarning(player, level, tiempoActual);
                }
            }
        }

        // 2. Lógica continua mientras la alerta esté activa
        if (player.getPersistentData().getBoolean("stalkerWarningActive")) {
            boolean isSilent = player.getPersistentData().getBoolean("stalkerWarningSilent");
            // The counter is reset to 0 by triggerWarning, and the action-bar message repeats
            // every 10 ticks.
            int warningTicks = player.getPersistentData().getInt("stalkerWarningTicks") + 1;
            player.getPersistentData().putInt("stalkerWarningTicks", warningTicks);

            // Mensaje continuo (solo si NO es silencioso)
            if (!isSilent && warningTicks % 10 == 0) {
                player.displayClientMessage(Component.literal(getLocalizedText(0)), true);
            }

            // Condición A: el jugador mira hacia arriba
            if (player.getXRot() < -45.0f) {
                 player.getPersistentData().putBoolean("stalkerWarningActive", false);
                 player.getPersistentData().remove("stalkerWarningSilent");
                 summonJumpscareStalker(player, level);
            }
            // Condición B: pasaron más de 10 segundos (solo si NO es silencioso)
            if (!isSilent && warningTicks > 200) {
                 player.getPersistentData().putBoolean("stalkerWarningActive", false);
                 player.getPersistentData().remove("stalkerWarningSilent");
                 player.displayClientMessage(Component.literal(getLocalizedText(1)), true);
            }
        }

        // --- 3. Lógica del Jumpscare ---
        AABB areaBusqueda = player.getBoundingBox().inflate(15.0);
        // This search runs on every player's tick, even without a warning. With several players in
        // range, each of them ages and moves the same entity, so it can vanish sooner and ends up
        // in front of whichever player ticked last.
        List<Entity> stalkers = level.getEntitiesOfClass(Entity.class, areaBusqueda, e -> e.getTags().contains("jumpscare_stalker"));
        
        for (Entity stalker : stalkers) {
            if (!stalker.isAlive()) continue;

            // The counter lives in the entity's persistent data and starts at 0. The entity is
            // discarded on its 20th increment, about one second.
            int life = stalker.getPersistentData().getInt("jumpscareLife") + 1;
            stalker.getPersistentData().putInt("jumpscareLife", life);

            // A los 20 ticks cumple su función y desaparece
            if (life >= 20) {
                stalker.discard();
            } else {
                // Coloca al stalker 1.5 bloques delante del jugador, en la dirección en que mira
                Vec3 mirada = player.getLookAngle().normalize().scale(1.5);
                double tx = player.getX() + mirada.x;
                double ty = player.getY();
                double tz = player.getZ() + mirada.z;

                // Misma rotación horizontal que el jugador y vertical invertida
                float yaw = player.getYRot();
                // Negating the player's pitch makes the entity tilt the opposite way, facing back
                // toward the player.
                float pitch = -player.getXRot();

                stalker.setPos(tx, ty, tz);
                stalker.setYRot(yaw);
                stalker.setXRot(pitch);
                // The previous-tick rotation fields are set equal to the new angles so rendering
                // does not interpolate from the old rotation.
                stalker.yRotO = yaw;
                stalker.xRotO = pitch;
                
                if (stalker instanceof LivingEntity livingStalker) {
                    // Obligamos a que su cuerpo y su cabeza tengan el mismo ángulo
                    livingStalker.setYHeadRot(yaw);
                    livingStalker.yBodyRot = yaw;
                    livingStalker.yHeadRotO = yaw;
                    livingStalker.yBodyRotO = yaw;
                }
            }
        }
    }

    /**
     * Storing today's day resets the growing chance to its base, and storing the game time
     * restarts the cooldown.
     */
    private static void triggerWarning(Player player, ServerLevel level, long tiempoActual) {
        long diaActual = level.getDayTime() / 24000L;
        
        // Guarda los datos para el reseteo de probabilidades
        player.getPersistentData().putLong("stalkerUltimoDiaBehind", diaActual);
        player.getPersistentData().putLong("stalkerBehindCooldown", tiempoActual);
        
        // Activa la alerta, reinicia el contador y aplica la probabilidad de silencio (0.5)
        player.getPersistentData().putBoolean("stalkerWarningActive", true);
        player.getPersistentData().putInt("stalkerWarningTicks", 0);
        
        boolean isSilent = Math.random() < 0.5;
        player.getPersistentData().putBoolean("stalkerWarningSilent", isSilent);
        
        // El mensaje de texto al disparar la alerta SOLO si NO es silencioso
        if (!isSilent) {
            player.displayClientMessage(Component.literal(getLocalizedText(0)), true);
        }

        // Reproduce el sonido de respiración (breath)
        level.playSound(null, BlockPos.containing(player.getX(), player.getY(), player.getZ()), 
            ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "breath")), 
            SoundSource.AMBIENT, 1.0f, 1.0f);
    }

    private static void summonJumpscareStalker(Player player, ServerLevel level) {
        // The entity type is looked up by registry id; if it is absent, nothing spawns and no
        // sound plays.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_stalker", "stalker_behind"));
        if (type != null) {
            Entity stalker = type.create(level);
            if (stalker != null) {
                Vec3 mirada = player.getLookAngle().normalize().scale(1.5);
                double spawnX = player.getX() + mirada.x;
                double spawnY = player.getY();
                double spawnZ = player.getZ() + mirada.z;

                float yaw = player.getYRot();
                float pitch = -player.getXRot();

                stalker.moveTo(spawnX, spawnY, spawnZ, yaw, pitch);
                stalker.yRotO = yaw;
                stalker.xRotO = pitch;
                
                if (stalker instanceof LivingEntity livingStalker) {
                    livingStalker.setYHeadRot(yaw);
                    livingStalker.yBodyRot = yaw;
                    livingStalker.yHeadRotO = yaw;
                    livingStalker.yBodyRotO = yaw;
                }

                // This tag is what the jumpscare loop in onPlayerTick searches for to move and
                // later discard the entity.
                stalker.addTag("jumpscare_stalker");
                level.addFreshEntity(stalker);

                // Reproduce el sonido del spawn
                level.playSound(null, BlockPos.containing(spawnX, spawnY, spawnZ), 
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "spawn")), 
                    SoundSource.HOSTILE, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Reads the local client's language, not the receiving player's. On a dedicated server the
     * client class is unavailable, so the catch falls back to en_us.
     */
    private static String getLocalizedText(int index) {
        String langCode = "en_us"; // Valor por defecto
        
        try {
            // Usamos Throwable en lugar de Exception para atrapar fallos si corre en Servidor
            Minecraft mc = Minecraft.getInstance();
            if (mc.options != null && mc.options.languageCode != null && !mc.options.languageCode.isEmpty()) {
                langCode = mc.options.languageCode.toLowerCase();
            }
        } catch (Throwable ignored) {} // Si falla, simplemente nos quedamos con "en_us" y el juego NO crashea.

        // Only the part before the underscore matters: "pt_br" becomes "pt", and "en_us" becomes
        // "en", which falls to the default.
        String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

        String[] texts;
        switch (baseLang) {
            case "es": texts = new String[]{"§cNo mires hacia arriba...", "§7Te sientes más seguro..."}; break;
            case "pt": texts = new String[]{"§cNão olhe para cima...", "§7Você se sente mais seguro..."}; break;
            case "fr": texts = new String[]{"§cNe regarde pas en haut...", "§7Tu te sens plus en sécurité..."}; break;
            case "de": texts = new String[]{"§cSchau nicht nach oben...", "§7Du fühlst dich sicherer..."}; break;
            case "it": texts = new String[]{"§cNon guardare in alto...", "§7Ti senti più al sicuro..."}; break;
            default: texts = new String[]{"§cDon't look up...", "§7You fell more safe..."}; break;
        }
        
        // Index 0 is the warning text and 1 the relief text; any other index throws
        // ArrayIndexOutOfBoundsException.
        return texts[index];
    }

}
