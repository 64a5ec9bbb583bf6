/*
 * On a block break, clears a ten-block tunnel ahead of the broken block and spawns a wall entity
 * facing back along it. The break must be armed for that entity by a command flag, or pass a 0.5%
 * roll plus depth and pitch limits. Every path first needs a full-cube broken block, a non-empty
 * block above it, and ten full blocks ahead. One second later SCHEDULER hands work back to the
 * server thread, which removes the wall entity with particles. If the broken block's position then
 * fails the m_60804_ test, it also spawns a second entity one block behind that position.
 */
package net.mcreator.thestalker.procedures;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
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
public class TormentorJumpscareWallProcedure {

    /**
     * One thread, kept for every event, runs only the delay before the removal.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Registers /tormentorjumpscarewall at permission level 2. It only sets a flag in the
        // executing entity's persistent data, always returns 0 and sends no message.
        event.getDispatcher().register(Commands.m_82127_("tormentorjumpscarewall")
            .requires(s -> s.m_6761_(2))
            .executes(ctx -> {
                Entity entity = ctx.getSource().m_81373_();
                if (entity != null) {
                    // The flag stays set until a break passes every check, so breaks that fail
                    // leave it armed.
                    entity.getPersistentData().m_128379_("tormentorWallActive", true);
                }
                return 0;
            })
        );
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        executeBlockBreak(event, event.getPlayer());
    }

    private static void executeBlockBreak(BlockEvent.BreakEvent event, Entity entity) {
        if (entity == null) return;

        LevelAccessor world = event.getLevel();
        BlockPos posRompe = event.getPos();
        BlockState brokenState = event.getState();

        boolean forzadoPorComando = entity.getPersistentData().m_128471_("tormentorWallActive");
        // Math.random is drawn on every break, even when the flag is set. A 0.005 chance is about
        // one break in 200.
        boolean triggerNatural = Math.random() < 0.005; 

        if (!forzadoPorComando && !triggerNatural) return;

        // The broken block must have had a full-cube shape, so blocks such as slabs or stairs
        // never trigger it.
        if (!Block.m_49916_(brokenState.m_60808_(world, posRompe))) return;

        if (world.m_46859_(posRompe.m_7494_())) return;

        // A forced trigger skips both the depth limit and the pitch limit.
        if (!forzadoPorComando) {
            // Solo ocurre bajo Y:50
            if (posRompe.m_123342_() >= 50) return;

            // El jugador debe estar de "forma horizontal" (Pitch entre -45 y 45 grados, no apuntando al cielo ni al suelo)
            if (entity.m_146909_() > 45.0F || entity.m_146909_() < -45.0F) return;
        }

        // --- VERIFICACIÓN DE PARED SÓLIDA FRENTE AL JUGADOR ---
        Direction dirMirada = entity.m_6350_();
        // Walks ten blocks along the player's horizontal facing, starting one past the broken
        // block. Example: a break at (0,30,0) facing east checks x=1 to 10. Any failure returns
        // with the flag still set.
        for (int i = 1; i <= 10; i++) {
            BlockPos checkPos = posRompe.m_5484_(dirMirada, i);
            BlockState checkState = world.m_8055_(checkPos);
            if (!checkState.m_60804_(world, checkPos) || !Block.m_49916_(checkState.m_60808_(world, checkPos))) {
                return; // Cancela si algún bloque no es sólido y completo
            }
        }

        // If the event's level is not a ServerLevel, nothing happens and a forced flag stays set.
        if (world instanceof ServerLevel serverLevel) {
            if (forzadoPorComando) {
                // This is the only place the flag is cleared, so one command arms exactly one
                // trigger.
                entity.getPersistentData().m_128379_("tormentorWallActive", false);
            }

            // --- ZANJA DESDE EL BLOQUE ORIGINAL ---
            for (int i = 1; i <= 10; i++) {
                BlockPos digPos = posRompe.m_5484_(dirMirada, i);
                // Flag 3 updates neighbours and sends each change to clients.
                serverLevel.m_7731_(digPos, Blocks.f_50016_.m_49966_(), 3);
            }

            // The entity spawns in the first cleared block, right behind the broken one.
            BlockPos posSpawnJumpscare = posRompe.m_5484_(dirMirada, 1);

            Entity jumpscareEntity = TheStalkerModEntities.TORMENTOR_JUMPSCARE_WALL_ENTITY.get().m_20615_(serverLevel);
            if (jumpscareEntity != null) {
                // The yaw is the opposite of the player's facing, so the entity looks back toward
                // the break. A player facing east gives west's yaw.
                float targetYaw = dirMirada.m_122424_().m_122435_();

                // Posicionamiento exacto
                jumpscareEntity.m_7678_(posSpawnJumpscare.m_123341_() + 0.5D, posSpawnJumpscare.m_123342_(), posSpawnJumpscare.m_123343_() + 0.5D, targetYaw, 0.0F);
                jumpscareEntity.m_20242_(true); // Evita que el Jumpscare se caiga por gravedad
                
                // Sincronización total de rotación
                jumpscareEntity.m_146922_(targetYaw);
                jumpscareEntity.m_5616_(targetYaw);

                // Only living entities get the body yaw and the two extra rotation fields.
                if (jumpscareEntity instanceof LivingEntity livingJumpscare) {
                    livingJumpscare.m_5618_(targetYaw);
                    livingJumpscare.f_20884_ = targetYaw;
                    livingJumpscare.f_20886_ = targetYaw;
                }

                serverLevel.m_7967_(jumpscareEntity);
                serverLevel.m_5594_(null, posSpawnJumpscare, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:chase")), SoundSource.HOSTILE, 1.0F, 1.0F);

                // The shared scheduler waits out the delay. Removal and spawning are handed back
                // through m_7654_().execute so the level is only touched on the server thread.
                SCHEDULER.schedule(() -> {
                    serverLevel.m_7654_().execute(() -> {
                        // The entity is discarded before the particles, which still read its last
                        // position.
                        jumpscareEntity.m_146870_();

                        // Makes fifteen calls of one particle each, centred one block above the
                        // entity's feet, with spreads 0.3/0.5/0.3 and speed 0.05.
                        for (int i = 0; i < 15; i++) {
                            serverLevel.m_8767_(ParticleTypes.f_123759_, jumpscareEntity.m_20185_(), jumpscareEntity.m_20186_() + 1.0D, jumpscareEntity.m_20189_(), 1, 0.3D, 0.5D, 0.3D, 0.05D);
                        }

                        // --- REGLA DE CASTIGO ---
                        // Si el jugador no tapó el hueco original, aparece el Tormentor real detrás
                        BlockState estadoPosOriginal = serverLevel.m_8055_(posRompe);
                        // Only the broken block's own position is tested. A block there that
                        // passes m_60804_ prevents the second spawn.
                        boolean tapoElHueco = estadoPosOriginal.m_60804_(serverLevel, posRompe);

                        if (!tapoElHueco) {
                            // The position is one block from the broken block, opposite the
                            // facing. A break at (0,30,0) facing east gives (-1,30,0). The entity
                            // spawns there with the wall entity's yaw.
                            BlockPos posCastigo = posRompe.m_5484_(dirMirada.m_122424_(), 1);
                            
                            Entity realTormentor = TheStalkerModEntities.TORMENTOR.get().m_20615_(serverLevel);
                            if (realTormentor != null) {
                                realTormentor.m_7678_(posCastigo.m_123341_() + 0.5D, posCastigo.m_123342_(), posCastigo.m_123343_() + 0.5D, targetYaw, 0.0F);
                                serverLevel.m_7967_(realTormentor);
                                
                                // The sound is the same as at the wall spawn, played at pitch 0.8
                                // instead of 1.0.
                                serverLevel.m_5594_(null, posCastigo, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker:chase")), SoundSource.HOSTILE, 1.0F, 0.8F);
                            }
                        }

                    });
                }, 1000L, TimeUnit.MILLISECONDS);
            }
        }
    }
}
