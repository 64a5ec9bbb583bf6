/*
 * Stages a scare at a door near a player. The scare starts either from the /doorhand command or
 * from a per-player tick counter that allows one roll every 300 ticks. executeEvent finds a door
 * block, and possibly a second one beside it, and sets DoorBlock.f_52727_ on both, recording them
 * in lockedDoors. It then spawns a stalker_hand entity beside the door. A background thread polls
 * every 50 ms for the player to come close. On approach it swaps in stalker_hand_2, plays whispers
 * and then heartbeat, and removes it. World changes made from that thread are handed to the server
 * through m_7654_().execute.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class DoorHandProcedure {

    /**
     * Door positions recorded by openAndLockDoor and removed by unlockDoor, keyed by coordinates.
     * As a ConcurrentHashMap, it allows the follow-up thread's removals to run alongside puts from
     * the server thread.
     */
    private static final Map<BlockPos, Boolean> lockedDoors = new ConcurrentHashMap<>();
    /**
     * Per-player tick counters keyed by the UUID from m_20148_. Each counter is stored between 0
     * and 299, and onPlayerTick creates it on the player's first tick.
     */
    private static final Map<UUID, Integer> timers = new HashMap<>();

    /**
     * /doorhand calls executeEvent at once for the command's player. It skips the counter, the
     * m_46462_ and m_45527_checks and the 25% roll. It returns 0 when m_230896_ gives no player,
     * else 1.
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("doorhand")
                        .executes(ctx -> {

                            Player player = ctx.getSource().m_230896_();
                            if (player == null) return 0;
                            ServerLevel world = (ServerLevel) player.m_9236_();

                            executeEvent(player, world);

                            return 1;
                        })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        // Only the END phase counts, so each player's counter rises by one per tick, not two.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;

        if (!(player.m_9236_() instanceof ServerLevel world)) return;

        // Seeding 0 for a new player keeps the get on the next line from unboxing null.
        timers.putIfAbsent(player.m_20148_(), 0);

        int time = timers.get(player.m_20148_()) + 1;

        // The counter wraps at 300. A stored 299 becomes 300 here and is reset to 0, so the roll
        // below runs at most once per 300 ticks per player.
        if (time >= 300) {

            time = 0;

            // Each early return still stores the reset 0. Leaving without the put would keep 299
            // stored and repeat this check on every tick.
            if (!world.m_46462_()) {
                timers.put(player.m_20148_(), time);
                return;
            }

            if (world.m_45527_(player.m_20183_())) {
                timers.put(player.m_20148_(), time);
                return;
            }

            // A check that gets this far fires the event with probability 0.25, so about one event
            // per four such checks.
            if (new Random().nextDouble() < 0.25) {
                executeEvent(player, world);
            }
        }

        timers.put(player.m_20148_(), time);
    }

    /**
     * Runs one scare for the player: find a door, open it, spawn the first hand outside, then hand
     * the waiting and swapping to a background thread.
     */
    private static void executeEvent(Player player, ServerLevel world) {

        BlockPos doorPos = findNearestDoor(player);

        // With no door in the scan box, nothing in the world is changed.
        if (doorPos == null) return;

        // A matching neighbour, such as the other leaf of a double door, is opened and recorded
        // together with the first door.
        BlockPos sideDoor = findAdjacentDoor(doorPos, world);

        double x;
        double z;
        double y = doorPos.m_123342_();

        if (sideDoor != null) {
            x = (doorPos.m_123341_() + sideDoor.m_123341_()) / 2.0 + 0.5;
            z = (doorPos.m_123343_() + sideDoor.m_123343_()) / 2.0 + 0.5;
        } else {
            x = doorPos.m_123341_() + 0.5;
            z = doorPos.m_123343_() + 0.5;
        }

        openAndLockDoor(world, doorPos);

        if (sideDoor != null)
            openAndLockDoor(world, sideDoor);

        // The hand's type is looked up by registry name. If it is not registered, the event ends
        // with the doors already opened.
        EntityType<?> type =
                ForgeRegistries.ENTITY_TYPES.getValue(
                        new ResourceLocation("the_stalker", "stalker_hand")
                );

        if (type == null) return;

        Entity hand = type.m_20615_(world);

        if (hand == null) return;

        // Position and rotation are set before m_7967_ adds the entity.
        placeOutsideAndFaceInside(hand, world, doorPos);

        world.m_7967_(hand);

        // The follow-up runs on a separate thread and waits with Thread.sleep, so executeEvent
        // returns to its caller at once. What it does to the world goes back to the server thread.
        new Thread(() -> {

            try {

                // waitTicks counts 50 ms sleeps, so 400 of them cap the wait at about 20 seconds.
                int waitTicks = 0;
                boolean playerApproached = false;

                while (hand.m_6084_() && waitTicks < 400) {

                    Thread.sleep(50);

                    // m_20270_ to the player below 5 ends the wait early and marks the approach.
                    if (hand.m_20270_(player) < 5) {
                        playerApproached = true;
                        break;
                    }

                    waitTicks++;
                }

                // If m_6084_ no longer holds for the hand, the doors are released and the thread
                // ends.
                if (!hand.m_6084_()) {
                    unlockDoor(doorPos);
                    if (sideDoor != null)
                        unlockDoor(sideDoor);
                    return;
                }

                // On timeout, the hand's removal is queued on the server thread and the doors are
                // released.
                if (!playerApproached) {
                    world.m_7654_().execute(hand::m_146870_);
                    unlockDoor(doorPos);
                    if (sideDoor != null)
                        unlockDoor(sideDoor);
                    return;
                }

                // Position, yaw and pitch are read from the first hand before its removal is
                // queued. This lets stalker_hand_2 take its place with the same pose.
                Vec3 pos = hand.m_20182_();

                EntityType<?> type2 =
                        ForgeRegistries.ENTITY_TYPES.getValue(
                                new ResourceLocation("the_stalker", "stalker_hand_2")
                        );

                if (type2 == null) return;

                Entity hand2 = type2.m_20615_(world);

                float yaw = hand.m_146908_();

                float pitch = hand.m_146909_();

                world.m_7654_().execute(hand::m_146870_);

                if (hand2 == null) return;

                hand2.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

                hand2.m_146922_(yaw);

                hand2.m_146926_(pitch);

                hand2.m_5616_(yaw);

                hand2.m_5618_(yaw);

                // Adding hand2 and playing the whispers sound run together as one server-thread
                // task.
                world.m_7654_().execute(() -> {
                    world.m_7967_(hand2);

                    player.m_6330_(
                            ForgeRegistries.SOUND_EVENTS.getValue(
                                    new ResourceLocation("the_stalker", "whispers")
                            ),
                            SoundSource.HOSTILE,
                            1,
                            1
                    );
                });

                // hand2 stays for about 500 ms before the next task removes it and plays
                // heartbeat.
                Thread.sleep(500);

                world.m_7654_().execute(() -> {
                    hand2.m_146870_();

                    player.m_6330_(
                            ForgeRegistries.SOUND_EVENTS.getValue(
                                    new ResourceLocation("the_stalker", "heartbeat")
                            ),
                            SoundSource.HOSTILE,
                            1,
                            1
                    );
                });

                // The doors are released from this thread right after the task is queued, without
                // waiting for it to run.
                unlockDoor(doorPos);

                if (sideDoor != null)
                    unlockDoor(sideDoor);

            } catch (Exception e) {
                // Any exception, including InterruptedException from sleep, is printed and ends
                // the follow-up.
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * Changes only DoorBlock states. It rewrites the state with DoorBlock.f_52727_ true, using
     * flag 3, and records the position. Any other block is left as is and is not recorded.
     */
    private static void openAndLockDoor(ServerLevel world, BlockPos pos) {

        BlockState state = world.m_8055_(pos);

        if (state.m_60734_() instanceof DoorBlock) {

            world.m_7731_(pos,
                    state.m_61124_(DoorBlock.f_52727_, true),
                    3);

            lockedDoors.put(pos, true);
        }
    }

    /**
     * Removing a position that was never recorded does nothing.
     */
    private static void unlockDoor(BlockPos pos) {
        lockedDoors.remove(pos);
    }

    /**
     * Scans a 21 by 11 by 21 box (4851 positions) around the player and returns the first position
     * whose block's toString contains door. Offsets run x outermost from -10, then y from -5, then
     * z from -10. So a match at (-10, 0, 0) is returned before one at (1, 0, 0). Returns null when
     * nothing matches.
     */
    private static BlockPos findNearestDoor(Player player) {

        BlockPos origin = player.m_20183_();

        for (int x = -10; x <= 10; x++)
            for (int y = -5; y <= 5; y++)
                for (int z = -10; z <= 10; z++) {

                    BlockPos pos = origin.m_7918_(x, y, z);

                    if (player.m_9236_()
                            .m_8055_(pos)
                            .m_60734_()
                            .toString()
                            .contains("door"))
                        return pos;
                }

        return null;
    }

    /**
     * Uses the same door-name test as findNearestDoor on the four horizontal neighbours of pos.
     * Returns the first match, or null.
     */
    private static BlockPos findAdjacentDoor(BlockPos pos, ServerLevel world) {

        // Sideways only, so the door's own other half is not taken. Direction.Plane.HORIZONTAL
        // order decides which neighbour is returned when several match.
        for (Direction dir : Direction.Plane.HORIZONTAL) {

            BlockPos p = pos.m_121945_(dir);

            if (world.m_8055_(p)
                    .m_60734_()
                    .toString()
                    .contains("door"))
                return p;
        }

        return null;
    }

    /**
     * Places the entity just outside the door, on the first side that passes m_45527_, and turns
     * it toward the door.
     */
    private static void placeOutsideAndFaceInside(Entity entity, ServerLevel world, BlockPos pos) {

        // sides[i] must stay paired with dirs[i]. The loop takes the block from one array and the
        // direction from the other.
        BlockPos[] sides = {
                pos.m_122012_(),
                pos.m_122019_(),
                pos.m_122029_(),
                pos.m_122024_()
        };

        Direction[] dirs = {
                Direction.NORTH,
                Direction.SOUTH,
                Direction.EAST,
                Direction.WEST
        };

        for (int i = 0; i < sides.length; i++) {

            // Sides are tried in north, south, east, west order, and the first one for which
            // m_45527_ holds is used.
            if (world.m_45527_(sides[i])) {

                Direction d = dirs[i];

                // The entity stands 0.9 blocks from the door's centre toward the chosen side.
                double offsetX = d.m_122429_() * 0.9;
                double offsetZ = d.m_122431_() * 0.9;

                entity.m_6034_(
                        pos.m_123341_() + 0.5 + offsetX,
                        pos.m_123342_(),
                        pos.m_123343_() + 0.5 + offsetZ
                );

                // Example: a direction with x step 0 and z step -1 gives atan2(1, 0) = 90 degrees,
                // minus 90 = 0. One with x step 1 and z step 0 gives atan2(0, -1) = 180, minus 90
                // = 90.
                float yaw = (float) (
                        Math.toDegrees(Math.atan2(-d.m_122431_(), -d.m_122429_())) - 90
                );

                entity.m_146922_(yaw);

                entity.m_5616_(yaw);

                entity.m_5618_(yaw);

                return;
            }
        }

        // When no side passes, the entity goes 0.7 blocks past the door's centre along +z, and its
        // rotation is left unchanged.
        entity.m_6034_(
                pos.m_123341_() + 0.5,
                pos.m_123342_(),
                pos.m_123343_() + 1.2
        );
    }
}
