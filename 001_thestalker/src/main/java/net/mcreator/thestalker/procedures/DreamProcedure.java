/*
 * Runs a nightmare sequence driven by flags in each player's persistent data. In the overworld, a
 * sleeping player may be sent to the dream_world dimension. This happens on a 30% roll with
 * alternate rolls skipped, and only if there is a roof above and a door nearby. Before the move,
 * the surrounding blocks are copied into the dream dimension. There, a knock repeats until the
 * player right-clicks a door. Turning more than 110 degrees from that moment triggers a jumpscare,
 * after which the player is returned. Wandering far, or dying, also returns the player. The other
 * handlers block bed use, block breaking, block placing and foreign mob spawns in the dream
 * dimension. Waking sets insomnia_active, which blocks beds until the day restarts.
 */
package net.mcreator.thestalker.procedures;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class DreamProcedure {

    /**
     * Key of the dream dimension. It is compared with each level's m_46472_ by == throughout the
     * file and passed to m_129880_ to fetch the level.
     */
    private static final ResourceKey<Level> DREAM_WORLD_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("the_stalker", "dream_world")
    );

    /**
     * Once per player tick, this advances the overworld sleep check and, in the dream dimension,
     * the knock, turn and distance stages.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer _player)) return;

        /* OVERWORLD */

        if (_player.m_9236_().m_46472_() == Level.f_46428_) {

            // insomnia_active clears once the time of day is below 12000. For example, 30000 %
            // 24000 = 6000 clears it, while 18000 stays.
            if (_player.getPersistentData().m_128471_("insomnia_active")) {

                long time = _player.m_9236_().m_46468_() % 24000L;

                if (time < 12000L) {
                    _player.getPersistentData().m_128379_("insomnia_active", false);
                }
            }

            // The roll runs only on ticks where m_5803_ holds and m_36318_ is exactly 20.
            if (_player.m_5803_() && _player.m_36318_() == 20) {

                // A dream that starts sets nightmare_cooldown, so the next qualifying tick only
                // clears the flag and returns without rolling.
                if (_player.getPersistentData().m_128471_("nightmare_cooldown")) {

                    _player.getPersistentData().m_128379_("nightmare_cooldown", false);
                    return;
                }

                // Each qualifying tick has a 30% chance, and checkHouseConditions must also pass.
                if (Math.random() <= 0.3) {

                    double x = _player.m_20185_();
                    double y = _player.m_20186_();
                    double z = _player.m_20189_();

                    if (checkHouseConditions(_player.m_9236_(), x, y, z)) {

                        _player.m_5796_();

                        _player.getPersistentData().m_128379_("nightmare_cooldown", true);

                        // The player's current coordinates become both the centre of the copied
                        // area and the arrival point.
                        sendToDreamWorld(_player, x, y, z);
                    }
                }
            }
        }

        /* DREAM WORLD */

        if (_player.m_9236_().m_46472_() == DREAM_WORLD_KEY) {

            // The dream level's m_8615_ is set to 18000 on every tick a player is in it.
            _player.m_284548_().m_8615_(18000L);

            if (_player.getPersistentData().m_128471_("dream_waiting_door")) {

                int knockTimer = _player.getPersistentData().m_128451_("dream_knock_timer");

                knockTimer++;

                // With the timer seeded at 20 by sendToDreamWorld, the first knock comes 20 ticks
                // after arrival and then one every 40 ticks.
                if (knockTimer >= 40) {

                    _player.m_9236_().m_5594_(
                            null,
                            _player.m_20183_(),
                            ForgeRegistries.SOUND_EVENTS.getValue(
                                    new ResourceLocation("the_stalker", "doorknockrandom")
                            ),
                            SoundSource.HOSTILE,
                            1.0F,
                            1.0F
                    );

                    knockTimer = 0;
                }

                _player.getPersistentData().m_128405_("dream_knock_timer", knockTimer);
            }

            if (_player.getPersistentData().m_128471_("dream_waiting_turn")) {

                float initialYaw = _player.getPersistentData().m_128457_("dream_initial_yaw");

                float currentYaw = _player.m_146908_();

                // smallest angle between the current and the initial yaw
                float diff = Math.abs(currentYaw - initialYaw);

                while (diff > 360) diff -= 360;

                // Example: initial 170 and current -170 give 340, which folds to 20, so nothing
                // happens. Initial 0 and current 480 give 480, which the loop cuts to 120, above
                // 110, so it triggers.
                if (diff > 180) diff = 360 - diff;

                if (diff > 110) {

                    // The flag is removed first, so the jumpscare fires only once per dream.
                    _player.getPersistentData().m_128473_("dream_waiting_turn");

                    triggerDreamJumpscare(_player);
                }
            }

            // dream_start_x is present only between sendToDreamWorld and wakeUpPlayer. The three
            // start coordinates are written and removed together.
            if (_player.getPersistentData().m_128441_("dream_start_x")) {

                double startX = _player.getPersistentData().m_128459_("dream_start_x");
                double startY = _player.getPersistentData().m_128459_("dream_start_y");
                double startZ = _player.getPersistentData().m_128459_("dream_start_z");

                // An m_20275_ value above 1600 from the start point ends the dream.
                if (_player.m_20275_(startX, startY, startZ) > 1600.0) {
                    wakeUpPlayer(_player);
                }
            }
        }
    }

    /**
     * Both tests must pass. The roof test looks at up to 15 blocks straight above. The door test
     * looks for any DoorBlock in a 21 by 11 by 21 box.
     */
    private static boolean checkHouseConditions(Level level, double x, double y, double z) {

        boolean hasRoof = false;
        boolean hasDoor = false;

        for (int i = 1; i <= 15; i++) {

            BlockPos p = BlockPos.m_274561_(x, y + i, z);

            // The first block above that is not m_46859_ and whose state gives m_60815_ counts as
            // a roof.
            if (!level.m_46859_(p) && level.m_8055_(p).m_60815_()) {
                hasRoof = true;
                break;
            }
        }

        int radiusX = 10;
        int radiusY = 5;
        int radiusZ = 10;

        for (int dx = -radiusX; dx <= radiusX; dx++) {

            for (int dy = -radiusY; dy <= radiusY; dy++) {

                for (int dz = -radiusZ; dz <= radiusZ; dz++) {

                    BlockPos p = BlockPos.m_274561_(x + dx, y + dy, z + dz);

                    // On the first DoorBlock, the flag is set and the checks after each inner loop
                    // break out of all three loops.
                    if (level.m_8055_(p).m_60734_() instanceof DoorBlock) {
                        hasDoor = true;
                        break;
                    }
                }

                if (hasDoor) break;
            }

            if (hasDoor) break;
        }

        return hasRoof && hasDoor;
    }

    /**
     * Copies a box around x, y, z from the overworld into the dream level and moves the player
     * there at the same coordinates. It then starts the knock stage.
     */
    private static void sendToDreamWorld(ServerPlayer player, double x, double y, double z) {

        ServerLevel overworldLevel = player.m_284548_();

        ServerLevel dreamWorldLevel =
                player.f_8924_.m_129880_(DREAM_WORLD_KEY);

        // If the dream level cannot be found, nothing is written and the player stays.
        if (dreamWorldLevel == null) return;

        player.getPersistentData().m_128347_("dream_start_x", x);
        player.getPersistentData().m_128347_("dream_start_y", y);
        player.getPersistentData().m_128347_("dream_start_z", z);

        // The box spans x and z from -15 to +15 and y from -5 to +15, which is 31 by 21 by 31, or
        // 20181 positions.
        BlockPos startPos = BlockPos.m_274561_(x - 15, y - 5, z - 15);
        BlockPos endPos = BlockPos.m_274561_(x + 15, y + 15, z + 15);

        for (BlockPos currentPos : BlockPos.m_121940_(startPos, endPos)) {

            BlockState state = overworldLevel.m_8055_(currentPos);

            // Copied doors get DoorBlock.f_52727_ false. Every other state is copied as is.
            if (state.m_60734_() instanceof DoorBlock)
                state = state.m_61124_(DoorBlock.f_52727_, false);

            dreamWorldLevel.m_7731_(currentPos, state, 3);
        }

        // Arriving at the same coordinates and rotation places the player inside the copied area
        // exactly where they stood.
        player.m_8999_(
                dreamWorldLevel,
                x,
                y,
                z,
                player.m_146908_(),
                player.m_146909_()
        );

        player.m_240418_(
                Component.m_237113_("§fsomething feels diferent..."),
                true
        );

        player.getPersistentData().m_128379_("dream_waiting_door", true);
        player.getPersistentData().m_128405_("dream_knock_timer", 20);
    }

    /**
     * Blocks beds in the overworld while insomnia_active is set and always in the dream dimension.
     * In the dream dimension, a main-hand door click plays ambient.cave and, while knocking is
     * pending, moves the dream to the turn stage.
     */
    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {

        if (!(event.getEntity() instanceof ServerPlayer _player)) return;

        BlockState state = _player.m_9236_().m_8055_(event.getPos());

        if (_player.m_9236_().m_46472_() == Level.f_46428_) {

            if (_player.getPersistentData().m_128471_("insomnia_active")
                    && state.m_60734_() instanceof BedBlock) {

                event.setCanceled(true);

                _player.m_240418_(
                        Component.m_237113_("§fi cant sleep now"),
                        true
                );

                return;
            }
        }

        if (_player.m_9236_().m_46472_() == DREAM_WORLD_KEY) {

            if (state.m_60734_() instanceof BedBlock) {

                event.setCanceled(true);

                _player.m_240418_(
                        Component.m_237113_("§fi cant sleep now"),
                        true
                );

                return;
            }

            // RightClickBlock is posted for each hand, so checking MAIN_HAND gives one sound and
            // one state change per click.
            if (event.getHand() == InteractionHand.MAIN_HAND
                    && state.m_60734_() instanceof DoorBlock) {

                _player.m_9236_().m_5594_(
                        null,
                        event.getPos(),
                        ForgeRegistries.SOUND_EVENTS.getValue(
                                new ResourceLocation("minecraft", "ambient.cave")
                        ),
                        SoundSource.AMBIENT,
                        1.0F,
                        1.0F
                );

                if (_player.getPersistentData().m_128471_("dream_waiting_door")) {

                    _player.getPersistentData().m_128473_("dream_waiting_door");
                    _player.getPersistentData().m_128473_("dream_knock_timer");

                    _player.getPersistentData().m_128379_("dream_waiting_turn", true);
                    // The yaw at the moment of the click becomes the reference for the 110-degree
                    // turn test in onPlayerTick.
                    _player.getPersistentData().m_128350_("dream_initial_yaw", _player.m_146908_());
                }
            }
        }
    }

    /**
     * Applies four effects for 45 ticks and plays the jumpscare sound. It then spawns
     * STALKER_JUMPSCARE_KILL at the player and queues 31 tasks that pin both in place, with the
     * last task waking the player.
     */
    private static void triggerDreamJumpscare(ServerPlayer player) {

        ServerLevel level = player.m_284548_();

        double px = player.m_20185_();
        double py = player.m_20186_();
        double pz = player.m_20189_();

        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 45, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 255, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 45, 128, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 45, 255, false, false));

        level.m_5594_(
                null,
                player.m_20183_(),
                ForgeRegistries.SOUND_EVENTS.getValue(
                        new ResourceLocation("the_stalker", "jumpscare")
                ),
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );

        // Yaw and pitch are captured once, so every pinning task forces the same facing, with
        // pitch 0.
        float yaw = player.m_146908_();
        float pitch = 0.0F;

        Entity jumpscare =
                TheStalkerModEntities.STALKER_JUMPSCARE_KILL.get()
                        .m_262496_(
                                level,
                                BlockPos.m_274561_(px, py, pz),
                                MobSpawnType.MOB_SUMMONED
                        );

        if (jumpscare == null) return;

        // Tasks are queued with delays 0 through 30, making 31 in all. Each one captures its own
        // tick value.
        for (int i = 0; i <= 30; i++) {

            final int tick = i;

            TheStalkerMod.queueServerWork(tick, () -> {

                // Pinning is skipped once the player is no longer m_6084_ or has left the dream
                // dimension, but the tick-30 cleanup below still runs.
                if (player.m_6084_()
                        && player.m_9236_().m_46472_() == DREAM_WORLD_KEY) {

                    player.m_8999_(level, px, py, pz, yaw, pitch);

                    jumpscare.m_7678_(px, py, pz, yaw, pitch);
                    jumpscare.m_5616_(yaw);
                }

                // Only the last task removes the jumpscare entity, ends f_19606_ early and wakes
                // the player.
                if (tick == 30) {

                    jumpscare.m_146870_();

                    player.m_21195_(MobEffects.f_19606_);

                    wakeUpPlayer(player);
                }
            });
        }
    }

    /**
     * In the dream dimension, every finalizing spawn is cancelled unless its registry id is
     * the_stalker:stalker_jumpscare_kill. This lets triggerDreamJumpscare's spawn through.
     */
    @SubscribeEvent
    public static void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {

        if (event.getLevel() == null || event.getLevel().m_5776_()) return;

        ServerLevel level = event.getLevel().m_6018_();

        if (level.m_46472_() != DREAM_WORLD_KEY) return;

        ResourceLocation id =
                ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());

        if (id == null) return;

        if (!id.toString().equals("the_stalker:stalker_jumpscare_kill")) {

            event.setSpawnCancelled(true);

            // setSpawnCancelled stops the spawn, and setCanceled is added only when the event
            // allows it.
            if (event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Players cannot break blocks in the dream dimension, so the copied area stays as copied.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {

        if (!(event.getPlayer() instanceof ServerPlayer _player)) return;

        if (_player.m_9236_().m_46472_() == DREAM_WORLD_KEY)
            event.setCanceled(true);
    }

    /**
     * Players cannot place blocks in the dream dimension either.
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer _player)) return;

        if (_player.m_9236_().m_46472_() == DREAM_WORLD_KEY)
            event.setCanceled(true);
    }

    /**
     * A death in the dream dimension is cancelled. The player is restored with m_21153_ to the
     * m_21233_ value and then woken.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer _player)) return;

        if (_player.m_9236_().m_46472_() == DREAM_WORLD_KEY) {

            event.setCanceled(true);

            _player.m_21153_(_player.m_21233_());

            wakeUpPlayer(_player);
        }
    }

    /**
     * Returns the player to the overworld at their current dream coordinates. It clears every
     * dream key, sets insomnia_active and sets the overworld's m_8615_ to 18000.
     */
    private static void wakeUpPlayer(ServerPlayer player) {

        ServerLevel overworld =
                player.f_8924_.m_129880_(Level.f_46428_);

        // Without an overworld level, the keys stay and the player is not moved.
        if (overworld == null) return;

        player.getPersistentData().m_128473_("dream_start_x");
        player.getPersistentData().m_128473_("dream_start_y");
        player.getPersistentData().m_128473_("dream_start_z");
        player.getPersistentData().m_128473_("dream_waiting_door");
        player.getPersistentData().m_128473_("dream_knock_timer");
        player.getPersistentData().m_128473_("dream_waiting_turn");
        player.getPersistentData().m_128473_("dream_initial_yaw");

        // insomnia_active keeps beds blocked until onPlayerTick sees a time of day below 12000.
        player.getPersistentData().m_128379_("insomnia_active", true);

        player.m_8999_(
                overworld,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                player.m_146908_(),
                player.m_146909_()
        );

        overworld.m_8615_(18000L);

        player.m_240418_(
                Component.m_237113_("§fit was just a nightmare"),
                true
        );

    }
}
