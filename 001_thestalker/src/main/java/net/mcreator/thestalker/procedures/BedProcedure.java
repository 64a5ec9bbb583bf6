package net.mcreator.thestalker.procedures;

import java.util.UUID;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Procedimiento "cama": con cierta probabilidad, el stalker_bed_watch aparece a 2 bloques
 * de la cama, mirando al jugador, y se elimina al despertar.
 * Se evalúa una sola vez cada vez que el jugador se duerme.
 */
@Mod.EventBusSubscriber
public class BedProcedure {

    // 35% de probabilidad de que el stalker spawnee cada vez que el jugador se duerme.
    private static final double SPAWN_CHANCE = 0.35;

    /**
     * Runs on every player tick. The spawn roll happens once per sleep, but the stalker's facing
     * is refreshed on every tick while the player sleeps.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases. Keeping only END means the roll and
        // the rotation run once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level world = player.level();
        if (world.isClientSide()) return;
        if (!(world instanceof ServerLevel serverWorld)) return;

        if (player.isSleeping()) {
            // Tirada única por sueño: la flag se limpia al despertar.
            if (!player.getPersistentData().getBoolean("StalkerBed_YaSpawneo")) {
                // Marcar ANTES de tirar el dado, así aunque spawnee o no, no se vuelve a evaluar en este sueño.
                player.getPersistentData().putBoolean("StalkerBed_YaSpawneo", true);

                if (player.getRandom().nextDouble() < SPAWN_CHANCE) {
                    // If there is no sleeping position, or the block there is not a bed, nothing
                    // spawns. The flag stays set, so there is no second roll in this sleep.
                    player.getSleepingPos().ifPresent(bedPos -> {
                        BlockState state = world.getBlockState(bedPos);
                        if (state.getBlock() instanceof BedBlock) {
                            Direction facing = state.getValue(BedBlock.FACING);
                            // 2 bloques desde la posición de sueño, en dirección opuesta a la que apunta la cama
                            BlockPos posicionStalker = bedPos.relative(facing.getOpposite(), 2);

                            Entity stalker1 = TheStalkerModEntities.STALKER_BED_WATCH.get().create(serverWorld);
                            if (stalker1 != null) {
                                // Adding 0.5 centres the entity on the block horizontally. Y stays
                                // at the block's floor.
                                double spawnX = posicionStalker.getX() + 0.5;
                                double spawnY = posicionStalker.getY();
                                double spawnZ = posicionStalker.getZ() + 0.5;

                                // Mirar al jugador con Math.atan2
                                double dx1 = player.getX() - spawnX;
                                double dz1 = player.getZ() - spawnZ;
                                double dh1 = Math.sqrt(dx1 * dx1 + dz1 * dz1);
                                double dy1 = (player.getY() + player.getEyeHeight()) - (spawnY + stalker1.getEyeHeight());
                                // atan2 measures the angle from +X, while yaw 0 faces +Z, hence
                                // the -90. For example, with the player straight along +Z (dx=0,
                                // dz=3), atan2 gives 90°, so the yaw is 0.
                                float yawInicial = (float) (Math.atan2(dz1, dx1) * 180.0 / Math.PI) - 90f;
                                // Negated because a negative pitch looks up. A player whose eyes
                                // are higher (dy>0) gives an upward pitch.
                                float pitchInicial = (float) -(Math.atan2(dy1, dh1) * 180.0 / Math.PI);

                                stalker1.moveTo(spawnX, spawnY, spawnZ, yawInicial, pitchInicial);
                                stalker1.setYHeadRot(yawInicial);
                                stalker1.setYBodyRot(yawInicial);
                                serverWorld.addFreshEntity(stalker1);

                                // Storing the UUID lets the tick handler and the wake handler find
                                // this entity again.
                                player.getPersistentData().putUUID("StalkerBedWatchUUID", stalker1.getUUID());
                            }
                        }
                    });
                }
            }

            // Mantiene al stalker mirando al jugador en todo momento.
            if (player.getPersistentData().contains("StalkerBedWatchUUID")) {
                java.util.UUID stalkerUUID = player.getPersistentData().getUUID("StalkerBedWatchUUID");
                // Null when the entity is not loaded or no longer exists. The UUID is then kept
                // until wake-up.
                Entity stalker = serverWorld.getEntity(stalkerUUID);
                if (stalker != null) {
                    double dx = player.getX() - stalker.getX();
                    double dy = (player.getY() + player.getEyeHeight()) - stalker.getEyeY();
                    double dz = player.getZ() - stalker.getZ();
                    double dh = Math.sqrt(dx * dx + dz * dz);
                    float yawHaciaJugador = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90f;
                    float pitchHaciaJugador = (float) -(Math.atan2(dy, dh) * 180.0 / Math.PI);
                    stalker.setYRot(yawHaciaJugador);
                    stalker.setXRot(pitchHaciaJugador);
                    stalker.setYHeadRot(yawHaciaJugador);
                    stalker.setYBodyRot(yawHaciaJugador);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        Level world = player.level();
        if (world.isClientSide()) return;
        if (!(world instanceof ServerLevel serverWorld)) return;

        // Permite una nueva tirada la próxima vez que el jugador duerma
        player.getPersistentData().putBoolean("StalkerBed_YaSpawneo", false);

        // Elimina el stalker al despertar
        if (player.getPersistentData().contains("StalkerBedWatchUUID")) {
            java.util.UUID stalkerUUID = player.getPersistentData().getUUID("StalkerBedWatchUUID");
            Entity stalker = serverWorld.getEntity(stalkerUUID);
            if (stalker != null) {
                stalker.discard();
            }
            // Removed even when the entity was not found, so a stale id does not carry into the
            // next sleep.
            player.getPersistentData().remove("StalkerBedWatchUUID");
        }
    }
}
