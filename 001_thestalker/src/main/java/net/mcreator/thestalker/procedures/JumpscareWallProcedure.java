package net.mcreator.thestalker.procedures;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class JumpscareWallProcedure {

    private static final String TAG_BLOQUES_SIN_JUMPSCARE = "stalkerBloquesSinJumpscare";

    private static final double PROBABILIDAD_BASE = 0.001;
    private static final double INCREMENTO_POR_BLOQUE = 0.0001;
    private static final double PROBABILIDAD_MAXIMA = 0.03;

    /**
     * One thread, kept for every jumpscare, runs only the delay before the removal.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    // =================================================================
    // COMANDO PARA FORZAR EL JUMPSCARE
    // Requiere permisos de nivel 2 (OP)
    // Uso: /jumpscarewall
    // =================================================================
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("jumpscarewall")
            .requires(cs -> cs.m_6761_(2))
            .executes(arguments -> {
                Entity entity = arguments.getSource().m_81373_();
                if (entity != null) {
                    entity.getPersistentData().m_128379_("jumpscareActive", true);
                }
                return 0;
            })
        );
    }

    // =================================================================
    // EVENTO: OBSERVA CUANDO UN BLOQUE ES ROTO
    // Cada bloque transparente roto sin jumpscare suma +1 al contador.
    // El bloque roto debe ser TRANSPARENTE para que el trigger se active.
    // =================================================================
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        executeBlockBreak(event, event.getPlayer());
    }

    private static void executeBlockBreak(BlockEvent.BreakEvent event, Entity entity) {
        if (entity == null) return;
        LevelAccessor world = event.getLevel();

        // --- Verificar si el bloque roto es transparente ---
        BlockState brokenState = event.getState();
        // Only broken blocks that fail this full-shape test count. Any block that passes returns
        // at once, without rolling, resetting or adding to the counter.
        boolean isTransparent = !Block.m_49916_(brokenState.m_60808_(world, event.getPos()));

        if (!isTransparent) {
            // Si el bloque es sólido (piedra, tierra, etc.), no hacemos NADA.
            // No sumamos contadores, no activamos jumpscare.
            return;
        }
        // ----------------------------------------------------------

        CompoundTag data = entity.getPersistentData();

        boolean forzadoPorComando = data.m_128471_("jumpscareActive");
        // An entity that has never broken a counted block has no tag yet and reads 0, so it starts
        // at the base chance.
        int bloquesRotos = data.m_128451_(TAG_BLOQUES_SIN_JUMPSCARE);

        // The chance grows linearly with counted breaks since the last jumpscare: 100 breaks give
        // 0.001 + 100 × 0.0001 = 0.011. The 0.03 cap is reached at 290 breaks.
        double probCalculada = PROBABILIDAD_BASE + (bloquesRotos * INCREMENTO_POR_BLOQUE);
        double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

        boolean triggerNatural = (Math.random() < probFinal);

        // The command flag wins regardless of the roll. It stays set on the entity until its next
        // counted break.
        if (forzadoPorComando || triggerNatural) {
            // 1. Reiniciamos el contador
            data.m_128405_(TAG_BLOQUES_SIN_JUMPSCARE, 0);

            // Si fue por comando, apagamos el flag inmediatamente
            if (forzadoPorComando) data.m_128379_("jumpscareActive", false);

            // --- LÓGICA DE JUMPSCARE VISUAL ---

            // Posición base del evento
            double x = Math.floor(event.getPos().m_123341_());
            double y = Math.floor(event.getPos().m_123342_());
            double z = Math.floor(event.getPos().m_123343_());

            // Lógica para ponerlo detrás del bloque roto (en la dirección en la que mira el jugador)
            double yawRad = Math.toRadians(entity.m_146908_());
            // The yaw is rounded to a unit step on each axis. Yaw 0 gives (0, 1), so the target is
            // one block further along Z. Yaw 45 gives (1, 1), a diagonal neighbour.
            double offsetX = Math.round(Math.sin(yawRad));
            double offsetZ = Math.round(Math.cos(yawRad));

            double targetX = x - offsetX;
            double targetZ = z + offsetZ;

            // Creamos las posiciones clave
            BlockPos targetBlockPos1 = BlockPos.m_274561_(targetX, y, targetZ); // Cabeza
            BlockPos targetBlockPos2 = BlockPos.m_274561_(targetX, y - 1, targetZ); // Pies

            // On a non-server level the counter is already reset, but nothing is cleared, spawned
            // or played.
            if (world instanceof ServerLevel serverLevel) {

                // --- PASO A: CREAR SALIDA (2 Bloques de alto) ---
                serverLevel.m_7731_(targetBlockPos1, Blocks.f_50016_.m_49966_(), 3); // Aire arriba
                serverLevel.m_7731_(targetBlockPos2, Blocks.f_50016_.m_49966_(), 3); // Aire abajo (donde parará el mob)

                // --- PASO B: INVOCACIÓN CON ROTACIÓN ---

                double spawnX = targetX + 0.5;
                double spawnZ = targetZ + 0.5;

                // Altura de aparición: un bloque por debajo del bloque roto
                double spawnY = y - 1.0;

                // Cálculo de rotación (Mirar al jugador original en 'entity')
                double dx = entity.m_20185_() - spawnX;
                double dz = entity.m_20189_() - spawnZ;
                // This converts the horizontal direction to the player into a yaw. With the player
                // straight along +Z, dx = 0 and dz > 0, so atan2 gives 90° and 90 - 90 = 0.
                float angle = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90F;

                Entity entityToSpawn = TheStalkerModEntities.STALKER_JUMPSCARE.get().m_20615_(serverLevel);

                // If creation fails, nothing spawns and no sound plays, but the counter has still
                // been reset.
                if (entityToSpawn != null) {
                    // Usamos spawnY modificado
                    entityToSpawn.m_7678_(spawnX, spawnY, spawnZ, angle, 0.0F);

                    entityToSpawn.m_20242_(true);
                    // The same angle is written to every rotation field, so all of them start out
                    // facing the player.
                    entityToSpawn.m_146922_(angle);
                    entityToSpawn.m_5616_(angle);

                    if (entityToSpawn instanceof LivingEntity livingEntity) {
                        livingEntity.m_5618_(angle);
                        livingEntity.f_20884_ = angle;
                        livingEntity.f_20886_ = angle;
                    }

                    serverLevel.m_7967_(entityToSpawn);

                    // Sonido
                    serverLevel.m_5594_(null, BlockPos.m_274561_(spawnX, spawnY, spawnZ),
                            ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:dissapear")),
                            SoundSource.NEUTRAL, 1, 1);

                    // Eliminación con partículas
                    SCHEDULER.schedule(() -> {
                        serverLevel.m_7654_().execute(() -> {
                            // The position is read before removal, so the particles and the second
                            // sound mark where the mob stood.
                            double entX = entityToSpawn.m_20185_();
                            double entY = entityToSpawn.m_20186_();
                            double entZ = entityToSpawn.m_20189_();

                            entityToSpawn.m_146870_();

                            // These are 15 separate single-particle emissions, spread around a
                            // point one block above the mob's feet.
                            for (int i = 0; i < 15; i++) {
                                serverLevel.m_8767_(ParticleTypes.f_123759_,
                                        entX, entY + 1, entZ,
                                        1, 0.3, 0.5, 0.3, 0.05);
                            }

                            serverLevel.m_5594_(null, BlockPos.m_274561_(entX, entY, entZ),
                                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:dissapear2")),
                                    SoundSource.NEUTRAL, 1, 1);
                        });
                    }, 500, TimeUnit.MILLISECONDS);
                }
            }
        } else {
            // NO HUBO JUMPSCARE -> Sumamos +1 al contador.
            // (Siempre sabemos que el bloque roto fue transparente gracias al filtro del inicio)
            data.m_128405_(TAG_BLOQUES_SIN_JUMPSCARE, bloquesRotos + 1);
        }
    }
}
