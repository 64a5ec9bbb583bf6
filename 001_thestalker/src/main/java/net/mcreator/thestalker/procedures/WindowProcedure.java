/*
 * Stages a figure just outside a window behind the player; it knocks, then either vanishes or
 * breaks the window and is replaced by another entity. A per-player tick counter in persistent
 * data triggers a roll every 3000 ticks, with a chance that grows with the days since the last
 * appearance. A hit, or the window command, sets a pending flag. While the flag is set, every 10th
 * tick scans around the player for window blocks behind them and spawns the window entity at a
 * free spot just past one. The level tick then drives each staged entity through knocking, the
 * reaction to a nearby player and the break sequence, passing state between stages only through
 * persistent-data keys.
 */
package net.mcreator.thestalker.procedures;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thestalker.entity.StalkerWindowEntity;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WindowProcedure {
    /**
     * Day index of the last window appearance, written only when a spawn spot is found.
     */
    private static final String TAG_ULTIMO_DIA = "stalkerUltimoDiaWindow";
    /**
     * The per-player tick counter lives in persistent data rather than in a map.
     */
    private static final String TAG_TIMER = "stalkerWindowTimer";
    /**
     * Ticks between rolls. The counter resets on the tick it reaches 3000, so rolls come every
     * 3001 ticks, about 2.5 minutes.
     */
    private static final int CHECK_INTERVAL = 3000;

    /**
     * The chance is 0.15 plus 0.05 per day since the last appearance, capped at 0.40. For example,
     * 2 days give 0.25, and 5 or more days give 0.40.
     */
    private static final double PROBABILIDAD_BASE = 0.15;
    private static final double INCREMENTO_POR_DIA = 0.05;
    private static final double PROBABILIDAD_MAXIMA = 0.40;

    /**
     * A block counts as a window if it is in the tag, is one of the two named blocks, or its
     * m_7705_ string contains "glass" or "window".
     */
    private static boolean isWindowBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_204336_(BlockTags.f_13049_) ||
               state.m_60734_() == Blocks.f_50058_ ||
               state.m_60734_() == Blocks.f_50185_ ||
               state.m_60734_().m_7705_().contains("glass") ||
               state.m_60734_().m_7705_().contains("window");
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The "window" command, gated at level 2, only sets the pending flag; the spawn happens on
        // a later tick of the executing player. It returns 0.
        event.getDispatcher().register(Commands.m_82127_("window")
                .requires(s -> s.m_6761_(2))
                .executes(arguments -> {
                    Entity entity = arguments.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        player.getPersistentData().m_128379_("pendingWindowStalker", true);
                    }
                    return 0;
                }));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase and only for ServerPlayer, so non-server player copies never
        // roll or spawn.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            ServerLevel level = player.m_284548_();

            int timer = data.m_128451_(TAG_TIMER);
            // Each tick either resets the counter and rolls or increments it, never both.
            if (timer >= CHECK_INTERVAL) {
                data.m_128405_(TAG_TIMER, 0);
                long diaActual = level.m_46468_() / 24000L;
                long ultimoDia = data.m_128454_(TAG_ULTIMO_DIA);
                // Clamped at 0 so a stored day later than the current one cannot lower the chance
                // below the base.
                long diasSinEvento = Math.max(0, diaActual - ultimoDia);

                double probCalculada = PROBABILIDAD_BASE + (diasSinEvento * INCREMENTO_POR_DIA);
                double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

                // A hit only sets the flag; the day is stamped once a spot is found, so a search
                // that finds none does not reset the rising chance.
                if (Math.random() < probFinal) {
                    data.m_128379_("pendingWindowStalker", true);
                }
            } else {
                data.m_128405_(TAG_TIMER, timer + 1);
            }

            // The search runs only on every 10th value of the player's tick counter, since each
            // pass checks 25 × 8 × 25 = 5000 positions.
            if (data.m_128471_("pendingWindowStalker") && player.f_19797_ % 10 == 0) {
                BlockPos playerPos = player.m_20183_();
                Vec3 lookVec = player.m_20154_();
                List<BlockPos> validWindows = new ArrayList<>();
                int radius = 12;

                // The box reaches 12 blocks each way horizontally and from 3 below to 4 above the
                // player's block.
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -3; dy <= 4; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
                            if (isWindowBlock(level, checkPos)) {
                                BlockPos lowestWindow = checkPos;
                                while (isWindowBlock(level, lowestWindow.m_7495_())) lowestWindow = lowestWindow.m_7495_();

                                // Skips a column already kept; a column rejected as not behind the
                                // player is checked again for each of its blocks.
                                if (!validWindows.contains(lowestWindow)) {
                                    Vec3 toWindow = new Vec3(
                                        lowestWindow.m_123341_() + 0.5 - player.m_20185_(),
                                        lowestWindow.m_123342_() + 0.5 - player.m_20188_(),
                                        lowestWindow.m_123343_() + 0.5 - player.m_20189_()
                                    ).m_82541_();
                                    double dotProduct = lookVec.m_82526_(toWindow);
                                    // Below -0.2 means more than about 102 degrees from the look
                                    // direction, so the window lies behind the player.
                                    if (dotProduct < -0.2) validWindows.add(lowestWindow);
                                }
                            }
                        }
                    }
                }

                if (!validWindows.isEmpty()) {
                    // A random order lets a different qualifying window win on each search.
                    java.util.Collections.shuffle(validWindows);
                    BlockPos windowPos = null;
                    BlockPos spawnPos = null;
                    Direction dirFromPlayer = null;

                    for (BlockPos candidate : validWindows) {
                        double diffX = candidate.m_123341_() + 0.5 - player.m_20185_();
                        double diffZ = candidate.m_123343_() + 0.5 - player.m_20189_();
                        // The direction comes only from the horizontal offset, with y passed as 0.
                        // For example, diffX 5 and diffZ -2 give a direction along x.
                        Direction dir = Direction.m_122366_(diffX, 0, diffZ);

                        // The spot is one block past the window on the far side from the player,
                        // then one block down.
                        BlockPos candidateSpawnPos = candidate.m_5484_(dir, 1).m_7495_();

                        // The first shuffled window whose spot has two free blocks wins. If none
                        // has, the flag stays set and the search repeats 10 ticks later.
                        if (isPositionSafe(level, candidateSpawnPos, 2)) {
                            windowPos = candidate;
                            spawnPos = candidateSpawnPos;
                            dirFromPlayer = dir;
                            break;
                        }
                    }

                    if (windowPos != null) {
                        Entity entityToSpawn = TheStalkerModEntities.STALKER_WINDOW.get()
                                .m_262496_(level, spawnPos, MobSpawnType.COMMAND);

                        if (entityToSpawn instanceof StalkerWindowEntity stalker) {
                            stalker.m_20242_(true);
                            // The opposite of the player-to-window direction, so the figure faces
                            // back through the window toward the player.
                            float yaw = dirFromPlayer.m_122424_().m_122435_();
                            stalker.m_146922_(yaw);
                            stalker.m_5616_(yaw);
                            stalker.m_5618_(yaw);

                            // These keys link this spawn to onLevelTick: the marker flag, a tick
                            // counter, the window block, the yaw, and a one-shot reaction guard.
                            stalker.getPersistentData().m_128379_("isWindowStalker", true);
                            stalker.getPersistentData().m_128405_("stalkerTimer", 0);
                            stalker.getPersistentData().m_128347_("windowX", windowPos.m_123341_());
                            stalker.getPersistentData().m_128347_("windowY", windowPos.m_123342_());
                            stalker.getPersistentData().m_128347_("windowZ", windowPos.m_123343_());
                            stalker.getPersistentData().m_128350_("stalkerYaw", yaw);
                            stalker.getPersistentData().m_128379_("actionTriggered", false);

                            level.m_5594_(null, spawnPos, 
                                net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(
                                    new ResourceLocation("the_stalker", "windowknock")),
                                SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                        // Cleared and day-stamped once a spot is found, even if the spawned entity
                        // is not a StalkerWindowEntity.
                        data.m_128379_("pendingWindowStalker", false);
                        data.m_128356_(TAG_ULTIMO_DIA, level.m_46468_() / 24000L);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            // Every entity in the level is scanned each END tick, covering both the knocking stage
            // and the breaking stage.
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof StalkerWindowEntity stalker && stalker.getPersistentData().m_128471_("isWindowStalker")) {
                    int timer = stalker.getPersistentData().m_128451_("stalkerTimer");
                    boolean actionTriggered = stalker.getPersistentData().m_128471_("actionTriggered");

                    // Knocks at timer 0 and then every 60 ticks, about three seconds, until the
                    // reaction fires.
                    if (timer % 60 == 0 && !actionTriggered) {
                        level.m_6263_(null, stalker.m_20185_(), stalker.m_20186_(), stalker.m_20189_(),
                                net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(
                                        new net.minecraft.resources.ResourceLocation("the_stalker", "windowknock")),
                                net.minecraft.sounds.SoundSource.HOSTILE, 1.0F, 1.0F);
                    }

                    // Any player inside a box reaching 4 blocks each way counts, not only the
                    // player the figure was staged for.
                    List<Player> playersClose = level.m_45976_(Player.class,
                            new AABB(stalker.m_20182_().m_82520_(-4.0, -4.0, -4.0),
                                    stalker.m_20182_().m_82520_(4.0, 4.0, 4.0)));

                    if (!playersClose.isEmpty() && !actionTriggered) {
                        // Set before branching, so the reaction happens only once for this figure.
                        stalker.getPersistentData().m_128379_("actionTriggered", true);

                        // 70% vanish in particles; 30% are replaced by the breaking stage.
                        if (Math.random() < 0.70) {
                            vanishStalker(level, stalker);
                        } else {
                            BlockPos currentSpawnPos = stalker.m_20183_();
                            float currentYaw = stalker.getPersistentData().m_128457_("stalkerYaw");

                            double wX = stalker.getPersistentData().m_128459_("windowX");
                            double wY = stalker.getPersistentData().m_128459_("windowY");
                            double wZ = stalker.getPersistentData().m_128459_("windowZ");

                            stalker.m_146870_();

                            // The breaker keeps the figure's block if that spot has two free
                            // blocks, otherwise the nearest such spot.
                            BlockPos breakerSpawnPos = isPositionSafe(level, currentSpawnPos, 2) ? 
                                    currentSpawnPos : findNearestSafePos(level, currentSpawnPos);

                            Entity breaker = TheStalkerModEntities.STALKER_WINDOW_BREAK.get()
                                    .m_262496_(level, breakerSpawnPos, MobSpawnType.COMMAND);

                            if (breaker != null) {
                                breaker.m_20242_(true);
                                breaker.m_146922_(currentYaw);
                                breaker.m_5616_(currentYaw);
                                breaker.m_5618_(currentYaw);

                                // The breaker carries the window block and yaw forward, and its
                                // own counter starts at 0.
                                breaker.getPersistentData().m_128379_("isPreparingToBreak", true);
                                breaker.getPersistentData().m_128405_("breakTimer", 0);
                                breaker.getPersistentData().m_128347_("windowX", wX);
                                breaker.getPersistentData().m_128347_("windowY", wY);
                                breaker.getPersistentData().m_128347_("windowZ", wZ);
                                breaker.getPersistentData().m_128350_("stalkerYaw", currentYaw);
                            }
                        }
                    }
                    // The timer advances every tick, also after the reaction.
                    stalker.getPersistentData().m_128405_("stalkerTimer", timer + 1);

                } else if (entity.getPersistentData().m_128471_("isPreparingToBreak")) {
                    int breakTimer = entity.getPersistentData().m_128451_("breakTimer") + 1;
                    entity.getPersistentData().m_128405_("breakTimer", breakTimer);

                    // Acts once the counter reaches 20 ticks, about one second.
                    if (breakTimer >= 20) {
                        // The stored doubles hold whole block coordinates, so this rebuilds the
                        // same lowest window block.
                        BlockPos wPos = BlockPos.m_274561_(
                            entity.getPersistentData().m_128459_("windowX"),
                            entity.getPersistentData().m_128459_("windowY"),
                            entity.getPersistentData().m_128459_("windowZ")
                        );

                        BlockPos currentSpawnPos = entity.m_20183_();
                        float currentYaw = entity.getPersistentData().m_128457_("stalkerYaw");

                        // Only that one block is destroyed; window blocks above it remain.
                        level.m_46961_(wPos, false);
                        
                        // Sonido de cristal rompiéndose 
                        level.m_5594_(null, wPos, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.5F, 1.0F);
                        
                        entity.m_146870_();

                        // The final entity takes the breaker's block if it has two free blocks,
                        // otherwise the nearest such spot.
                        BlockPos finalSpawnPos = isPositionSafe(level, currentSpawnPos, 2) ? 
                                currentSpawnPos : findNearestSafePos(level, currentSpawnPos);

                        Entity finalStalker = TheStalkerModEntities.STALKER.get()
                                .m_262496_(level, finalSpawnPos, MobSpawnType.COMMAND);

                        if (finalStalker != null) {
                            finalStalker.m_146922_(currentYaw);
                            finalStalker.m_5616_(currentYaw);
                            finalStalker.m_5618_(currentYaw);
                        }
                    }
                }
            }
        }
    }

    private static void vanishStalker(ServerLevel level, Entity stalker) {
        // Emits 15 particles, each offset up to half a block around a point 1 block above the
        // figure's base, then removes the figure.
        for (int i = 0; i < 15; i++) {
            level.m_8767_(ParticleTypes.f_123759_, stalker.m_20185_() + (Math.random() - 0.5), stalker.m_20186_() + 1.0 + (Math.random() - 0.5), stalker.m_20189_() + (Math.random() - 0.5), 1, 0, 0, 0, 0.1);
        }
        stalker.m_146870_();
    }

    /**
     * A spot is safe when each of the height blocks from pos upward has an empty collision shape;
     * height 2 checks pos and the block above it.
     */
    private static boolean isPositionSafe(ServerLevel level, BlockPos pos, int height) {
        for (int i = 0; i < height; i++) {
            BlockPos checkPos = pos.m_6630_(i);
            BlockState state = level.m_8055_(checkPos);
            if (!state.m_60812_(level, checkPos).m_83281_()) return false;
        }
        return true;
    }

    /**
     * Searches layer by layer from origin up to 3 above, each layer a 3 × 3 square visited x-first
     * from -1, and returns the first safe block.
     */
    private static BlockPos findNearestSafePos(ServerLevel level, BlockPos origin) {
        for (int dy = 0; dy <= 3; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos candidate = origin.m_7918_(dx, dy, dz);
                    if (isPositionSafe(level, candidate, 2)) return candidate;
                }
            }
        }
        // When nothing qualifies, returns the block 3 above origin without checking it.
        return origin.m_6630_(3); // Fallback arriba
    }
}
