/*
 * Runs a per-player countdown that the command registered here starts and the player tick handler
 * advances, ending in a Stalker spawn. Both handlers share a static map keyed by player UUID. The
 * command adds an entry at 200 blocks with a random angle. Each tick the handler shows the
 * rounded-up distance on the action bar, and every 4 ticks it lowers the distance by 1. At 20 it
 * places the Stalker 20 blocks from the player along the stored angle and removes the entry.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class XBlocksAwayProcedure {
    /**
     * Per-player countdown state. The angle is fixed when the entry is created, so the spawn
     * direction relative to the player stays the same while the player moves.
     */
    private static class TrackingData {
        /**
         * Starts at 200 and drops by 1 every 4 ticks, so reaching 20 takes 180 steps, or 720
         * ticks.
         */
        double currentDistance;
        double angle;
        int tickCounter; // Controla el spawn
        int actionBarCounter;

        TrackingData(double distance, double angle) {
            this.currentDistance = distance;
            this.angle = angle;
            this.tickCounter = 0;
            this.actionBarCounter = 0;
        }
    }

    /**
     * Holds at most one countdown per player. Running the command again replaces the entry and
     * restarts it at 200 with a new angle.
     */
    private static final Map<UUID, TrackingData> SEGUIMIENTOS_ACTIVOS = new HashMap<>();

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        dispatcher.register(Commands.m_82127_("xblocksaway")
            .requires(source -> source.m_6761_(2))
            .executes(context -> {
                CommandSourceStack source = context.getSource();
                // For a source that is not a server player the command returns 0 and no tracking
                // starts.
                Entity entity = source.m_81373_();
                
                if (entity instanceof ServerPlayer player) {
                    ServerLevel world = player.m_284548_();
                    // Scaling the random value by 2π gives an angle in radians for the spawn
                    // direction.
                    double anguloAleatorio = world.f_46441_.m_188500_() * Math.PI * 2;

                    SEGUIMIENTOS_ACTIVOS.put(player.m_20148_(), new TrackingData(200.0, anguloAleatorio));

                    world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "xblocksaway")), 
                        SoundSource.HOSTILE, 1, 1);
                    player.m_213846_(Component.m_237113_("§4Something has awakened far away... It knows where you are."));
                    return 1;
                }
                return 0;
            })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase and only for server-side players makes the countdown
        // advance once per tick on the server.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            UUID playerUUID = player.m_20148_();

            if (SEGUIMIENTOS_ACTIVOS.containsKey(playerUUID)) {
                TrackingData data = SEGUIMIENTOS_ACTIVOS.get(playerUUID);
                ServerLevel world = player.m_284548_();

                // --- ACTUALIZACIÓN DE LA BARRA (MUY RÁPIDO) ---
                int distanciaMostrar = (int) Math.ceil(data.currentDistance);
                
                // Esta línea se ejecuta cada tick
                player.m_240418_(Component.m_237113_("§f" + distanciaMostrar + " Blocks away"), true);

                // --- LÓGICA DE MOVIMIENTO Y APARICIÓN (LENTO) ---
                data.tickCounter++;
                
                // Cada 4 ticks reduce la distancia y, al llegar a 20 bloques, hace aparecer al mob
                if (data.tickCounter >= 4) {
                    // Resetting to 0 keeps the distance step at exactly one per 4 ticks.
                    data.tickCounter = 0; // Reseteamos para el movimiento
                    data.currentDistance -= 1.0; 

                    // The check comes after the decrement, so the spawn happens on the step that
                    // lowers 21 to 20.
                    if (data.currentDistance <= 20.0) {
                        // Offsets 20 blocks from the player's current position along the stored
                        // angle. For example, angle 0 gives +20 on X and 0 on Z, and angle π/2
                        // gives +20 on Z.
                        double spawnX = player.m_20185_() + Math.cos(data.angle) * 20.0;
                        double spawnZ = player.m_20189_() + Math.sin(data.angle) * 20.0;
                        
                        double spawnY = player.m_20186_(); 
                        BlockPos targetPos = BlockPos.m_274561_(spawnX, spawnY, spawnZ);
                        
                        // Only when the level's key equals ServerLevel.f_46428_ is Y replaced by
                        // the heightmap top of the target column. Elsewhere the player's Y is
                        // kept.
                        if (world.m_46472_() == ServerLevel.f_46428_) {
                            spawnY = world.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetPos.m_123341_(), targetPos.m_123343_());
                        }

                        BlockPos finalSpawnPos = new BlockPos(targetPos.m_123341_(), (int)spawnY, targetPos.m_123343_());

                        net.mcreator.thestalker.entity.StalkerEntity stalker = new net.mcreator.thestalker.entity.StalkerEntity(
                            net.mcreator.thestalker.init.TheStalkerModEntities.STALKER.get(), world);

                        if (stalker != null) {
                            // Adding 0.5 to X and Z centres the mob in its block, and the yaw is
                            // random.
                            stalker.m_7678_(finalSpawnPos.m_123341_() + 0.5, finalSpawnPos.m_123342_(), finalSpawnPos.m_123343_() + 0.5, world.f_46441_.m_188501_() * 360F, 0F);
                            stalker.m_6710_(player);
                            stalker.setAggressiveChase(true);
                            world.m_7967_(stalker);
                        }
                        // Removing the entry ends the countdown, so this player gets no further
                        // updates until the command runs again.
                        SEGUIMIENTOS_ACTIVOS.remove(playerUUID);
                    }
                }
            }
        }
    }
}
