/*
 * Runs a per-player approach sequence. The /iscoming command starts a countdown at 310 blocks and
 * plays a sound. On each server tick for that player, the countdown falls, and falls faster as it
 * gets smaller, while the action bar shows it. At 20 blocks a stalker is spawned 20 blocks away
 * and aimed at the player. After that, the action bar shows the real distance until the stalker or
 * the player stops passing m_6084_, and then all state is cleared. All state sits in three static
 * maps keyed by the player's UUID, which are filled by the command and emptied by cleanUp.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IsComingProcedure {

    // Remaining distance per player (in blocks)
    private static final HashMap<UUID, Integer> countdownMap = new HashMap<>();
    // Ticks elapsed since the last block decrement, per player
    private static final HashMap<UUID, Integer> tickCounterMap = new HashMap<>();
    // Tracks spawned stalker per player; once spawned, the countdown stops.
    private static final HashMap<UUID, Entity> spawnedStalkerMap = new HashMap<>();

    // Register the /iscoming command.
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Only sources that pass m_6761_(2) can run the command, and it acts on the entity behind
        // the source.
        event.getDispatcher().register(
                Commands.m_82127_("iscoming")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> {
                            Entity entity = ctx.getSource().m_81373_();
                            if (entity != null) {
                                // Running it again for the same player restarts from 310 and
                                // forgets any stalker recorded earlier, so a new one will be
                                // spawned. The earlier entity is not removed here.
                                countdownMap.put(entity.m_20148_(), 310);
                                tickCounterMap.put(entity.m_20148_(), 0);
                                spawnedStalkerMap.remove(entity.m_20148_());
                                Level level = entity.m_9236_();
                                if (level instanceof ServerLevel serverLevel) {
                                    serverLevel.m_6263_(
                                            null,
                                            entity.m_20185_(),
                                            entity.m_20186_(),
                                            entity.m_20189_(),
                                            BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation("the_stalker:iscoming")),
                                            SoundSource.PLAYERS,
                                            1.0F,
                                            1.0F);
                                }
                            }
                            // Returns 1 even when the source has no entity, so the command counts
                            // as done without starting anything.
                            return 1;
                        }));
    }

    // Handle countdown and spawning logic each player tick.
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in a START and an END phase; keeping only END, and only the server's
        // player (the client's has the same UUID), advances the countdown once per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
            return;
        Entity player = event.player;
        UUID playerUUID = player.m_20148_();
        if (!countdownMap.containsKey(playerUUID))
            return;

        int currentBlocks = countdownMap.get(playerUUID);
        // The command and cleanUp add and remove a UUID in both maps together, so any key found in
        // countdownMap also has a tick count.
        int currentTicks = tickCounterMap.get(playerUUID);

        // When m_6084_ is false for the player, the whole sequence is dropped, and the command
        // must be run again to restart it.
        if (!player.m_6084_()) {
            cleanUp(playerUUID);
            return;
        }

        // On the server, update the player's action bar.
        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            if (spawnedStalkerMap.containsKey(playerUUID)) {
                Entity stalker = spawnedStalkerMap.get(playerUUID);
                // Once the recorded stalker is null or fails m_6084_, tracking ends and the action
                // bar stops updating.
                if (stalker == null || !stalker.m_6084_()) {
                    cleanUp(playerUUID);
                    return;
                }
                // Compute the real distance (not squared) between player and stalker.
                int realDistance = (int) Math.sqrt(stalker.m_20280_(player));
                serverPlayer.m_5661_(Component.m_237113_("Its " + realDistance + " Blocks away from you"), true);
            } else {
                // Before spawn, just use the countdown value.
                serverPlayer.m_5661_(Component.m_237113_("Its " + currentBlocks + " Blocks away from you"), true);
            }
        }

        // If a stalker has already been spawned, stop the countdown logic.
        if (spawnedStalkerMap.containsKey(playerUUID))
            return;

        // Determine how many ticks must pass before decreasing the block count.
        int requiredTicks = 5;
        // Starting from 310, the count drops one block every 5 ticks down to 261. It then drops
        // every 3 ticks from 260 to 201, every 2 ticks from 200 to 101, and every tick from 100.
        // Reaching 20 therefore takes 50×5 + 60×3 + 100×2 + 80×1 = 710 ticks.
        if (currentBlocks <= 100) {
            requiredTicks = 1;
        } else if (currentBlocks <= 200) {
            requiredTicks = 2;
        } else if (currentBlocks <= 260) {
            requiredTicks = 3;
        }

        currentTicks++;
        if (currentTicks >= requiredTicks) {
            currentTicks = 0;
            currentBlocks -= 1;
            // The count is clamped at 20 and a spawn is attempted. If spawnStalker records
            // nothing, the next tick decrements to 19, clamps back to 20 and tries again, so there
            // is one attempt per tick.
            if (currentBlocks <= 20) {
                currentBlocks = 20;
                countdownMap.put(playerUUID, currentBlocks);
                tickCounterMap.put(playerUUID, currentTicks);
                spawnStalker(player.m_9236_(), player);
                return;
            }
            countdownMap.put(playerUUID, currentBlocks);
        }
        tickCounterMap.put(playerUUID, currentTicks);
    }

    // Spawn a stalker at 20 blocks away from the player.
    private static void spawnStalker(LevelAccessor level, Entity player) {
        if (level instanceof ServerLevel serverLevel) {
            UUID playerUUID = player.m_20148_();
            if (spawnedStalkerMap.containsKey(playerUUID))
                return; // Already spawned

            // Picks a random point on a 20-block circle around the player. For example, an angle
            // of 0 gives x+20 with the same z.
            double angle = new Random().nextDouble() * Math.PI * 2;
            double spawnX = player.m_20185_() + Math.cos(angle) * 20;
            double spawnZ = player.m_20189_() + Math.sin(angle) * 20;
            // The height comes from the MOTION_BLOCKING_NO_LEAVES heightmap at that column, so the
            // stalker is placed on the top surface rather than at the player's y.
            int spawnY = serverLevel.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (int) spawnX,
                    (int) spawnZ);

            BlockPos spawnPos = new BlockPos((int) spawnX, spawnY, (int) spawnZ);
            Entity stalker = TheStalkerModEntities.STALKER.get().m_262496_(
                    serverLevel,
                    spawnPos,
                    MobSpawnType.COMMAND);

            // Only a StalkerEntity result is recorded. With any other result the map stays empty,
            // and onPlayerTick keeps retrying.
            if (stalker instanceof StalkerEntity stalkerEntity) {
                stalkerEntity.m_21530_();
                stalkerEntity.m_6710_((LivingEntity) player);
                // The m_26519_ call gets the player's coordinates at spawn time with 1.5, and
                // nothing in this class calls it again.
                stalkerEntity.m_21573_().m_26519_(
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        1.5);
                spawnedStalkerMap.put(playerUUID, stalkerEntity);
            }
        }
    }

    // Remove all mappings for a player.
    private static void cleanUp(UUID playerUUID) {
        // Removing all three entries makes onPlayerTick return at its countdownMap check until
        // /iscoming is run again.
        countdownMap.remove(playerUUID);
        tickCounterMap.remove(playerUUID);
        spawnedStalkerMap.remove(playerUUID);
    }

    public static void execute(LevelAccessor level, double x, double y, double z, Entity entity) {
    }
}
