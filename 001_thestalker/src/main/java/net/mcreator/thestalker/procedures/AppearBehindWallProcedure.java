/*
 * Spawns a temporary entity beside a wall behind the player, out of their view, and slides it a
 * few blocks along that wall once a player comes near, then removes it. Player ticks roll a chance
 * every 100 ticks, which grows with in-game days since the last appearance up to a cap; an
 * operator command runs the same search and reports the outcome. The search scans a box around the
 * origin for air spots behind the look direction that have a solid wall facing the player, ranks
 * them, and keeps the first one with room to slide both ways. Spawned entities and their slide
 * data live in STALKER_STATE, which the level tick advances and clears; a tag stops half-finished
 * ones from being reloaded.
 */
package net.mcreator.thestalker.procedures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AppearBehindWallProcedure {
    /**
     * Key in the player's persistent data for the in-game day of the last spawn they triggered. A
     * missing key reads as 0, so on a player's first check the day count starts from day 0 and
     * usually reaches the cap.
     */
    private static final String TAG_ULTIMO_DIA = "stalkerUltimoDiaWall";
    /** Marks a spawned entity whose slide is tracked only in memory, in STALKER_STATE. */
    private static final String TAG_DESLIZANDO = "stalkerWallSlide";

    /**
     * The chance per check is PROBABILIDAD_BASE plus INCREMENTO_POR_DIA for each day without an
     * event, capped at PROBABILIDAD_MAXIMA. For example, 5 days gives 0.03 + 0.10 = 0.13, and 11
     * or more days reach the 0.25 cap.
     */
    private static final double PROBABILIDAD_BASE = 0.03;
    private static final double INCREMENTO_POR_DIA = 0.02;
    private static final double PROBABILIDAD_MAXIMA = 0.25;

    /**
     * Distance in blocks at which the slide starts; it is compared squared, so against 81.
     */
    private static final double TRIGGER_DISTANCE = 9.0;
    /**
     * Length of the slide, about one second at 20 ticks per second.
     */
    private static final int MOVE_DURATION_TICKS = 20;

    /**
     * Horizontal half-width of the scan box. With dy from -4 to 4, each search visits 49 × 9 × 49
     * = 21609 positions.
     */
    private static final int SEARCH_RADIUS = 24;
    /**
     * At least 7 of the 9 blocks in the wall face must be non-air: 7/9 ≈ 0.78 passes and 6/9 ≈
     * 0.67 fails.
     */
    private static final double WALL_SOLID_RATIO_THRESHOLD = 0.70;

    private static final int CHECK_INTERVAL_TICKS = 100;
    /**
     * Set after each successful roll, even when execute then finds no spot and spawns nothing.
     */
    private static final int PLAYER_COOLDOWN_TICKS = 1800;

    /**
     * This holds the ticks left before automatic checks resume for a player, by UUID, so a
     * respawned player keeps it. Each player tick lowers it by one until it reaches 0.
     */
    private static final Map<UUID, Integer> PLAYER_COOLDOWN = new ConcurrentHashMap<>();
    /**
     * Maps each spawned entity, by object identity, to its slide. Entries leave when the entity is
     * removed or dead, or when its slide ends; the concurrent map lets the level tick remove
     * entries through its iterator.
     */
    private static final Map<Entity, StalkData> STALKER_STATE = new ConcurrentHashMap<>();

    private static class StalkData {
        final BlockPos startPos;
        final BlockPos endPos;
        /**
         * Null when execute was given an entity that is not a player. The nearest player within
         * TRIGGER_DISTANCE is then used instead.
         */
        final Player triggerPlayer;
        /**
         * Once set, this flag stays true, so the slide finishes even if the player walks away.
         */
        boolean moving = false;
        int ticksElapsed = 0;

        StalkData(BlockPos startPos, BlockPos endPos, Player triggerPlayer) {
            this.startPos = startPos;
            this.endPos = endPos;
            this.triggerPlayer = triggerPlayer;
        }
    }

    // Candidato a posición de spawn: lugar de pared, su dirección de pared, y puntuación
    private static class Candidate {
        final BlockPos pos;
        final Direction wallDir;
        final double score;

        Candidate(BlockPos pos, Direction wallDir, double score) {
            this.pos = pos;
            this.wallDir = wallDir;
            this.score = score;
        }
    }

    // ─────────────────────────────────────────────
    // TICK DE NIVEL
    // ─────────────────────────────────────────────
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level.isClientSide()) return;
        if (STALKER_STATE.isEmpty()) return;

        Iterator<Map.Entry<Entity, StalkData>> it = STALKER_STATE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Entity, StalkData> entry = it.next();
            Entity ent = entry.getKey();
            StalkData data = entry.getValue();

            if (!ent.isAlive()) { it.remove(); continue; }
            // The event comes once for each level; an entity moves on its own level's tick only.
            if (ent.level() != event.level) continue;

            if (!data.moving) {
                Player target = (data.triggerPlayer != null && data.triggerPlayer.isAlive())
                        ? data.triggerPlayer
                        : ent.level().getNearestPlayer(ent, TRIGGER_DISTANCE);
                if (target == null) continue;
                double distSqr = ent.distanceToSqr(target);
                if (distSqr <= TRIGGER_DISTANCE * TRIGGER_DISTANCE) {
                    data.moving = true;
                }
            }

            if (data.moving) {
                data.ticksElapsed++;
                // Progress is linear in ticks: at tick 10 it is 0.5, so the entity sits halfway
                // between startPos and endPos.
                double progress = Math.min(1.0, (double) data.ticksElapsed / MOVE_DURATION_TICKS);

                // X and Z get +0.5 to center on the block; Y is not offset because the entity
                // stands on the block's floor.
                double newX = Mth.lerp(progress, data.startPos.getX() + 0.5, data.endPos.getX() + 0.5);
                double newZ = Mth.lerp(progress, data.startPos.getZ() + 0.5, data.endPos.getZ() + 0.5);
                double newY = Mth.lerp(progress, data.startPos.getY(), data.endPos.getY());

                ent.moveTo(newX, newY, newZ, ent.getYRot(), ent.getXRot());

                // At tick 20 the entity reaches endPos and is discarded in that same tick, so it
                // never rests at the end.
                if (progress >= 1.0) {
                    ent.discard();
                    it.remove();
                }
            }
        }
    }

    /**
     * An entity saved with its chunk (or at a server stop) before its slide ended comes back with
     * AI still off and no entry to move or remove it, so it is not let in again.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only loads from disk are blocked; the fresh add in execute raises no loadedFromDisk flag
        // and passes.
        if (event.loadedFromDisk() && event.getEntity().getTags().contains(TAG_DESLIZANDO)) event.setCanceled(true);
    }

    /**
     * Compares players by reference. While a spawned entity is still waiting or sliding for this
     * player, no new search starts for them.
     */
    private static boolean playerHasActiveStalker(Player player) {
        for (StalkData data : STALKER_STATE.values()) {
            if (data.triggerPlayer == player) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.level().isClientSide()) return;

        // While the cooldown is above 0, every tick only counts it down and returns, so 1800 ticks
        // pass before checks resume at the next multiple of CHECK_INTERVAL_TICKS.
        Integer cooldown = PLAYER_COOLDOWN.get(player.getUUID());
        if (cooldown != null && cooldown > 0) {
            PLAYER_COOLDOWN.put(player.getUUID(), cooldown - 1);
            return;
        }

        if (player.tickCount % CHECK_INTERVAL_TICKS != 0) return;

        if (playerHasActiveStalker(player)) return;

        if (!(player.level() instanceof ServerLevel serverLevel)) return;

        CompoundTag data = player.getPersistentData();
        // The day number is day time divided by a 24000-tick day; for example, 50000 gives day 2.
        long diaActual = serverLevel.getDayTime() / 24000L;
        long ultimoDia = data.getLong(TAG_ULTIMO_DIA);
        // Clamped at 0 so a day time set back below the stored day cannot make the chance fall
        // under the base.
        long diasSinEvento = Math.max(0, diaActual - ultimoDia);

        // Probabilidad base + incremento por días sin evento, con tope al máximo
        double probCalculada = PROBABILIDAD_BASE + diasSinEvento * INCREMENTO_POR_DIA;
        double probFinal = Math.min(probCalculada, PROBABILIDAD_MAXIMA);

        // Runs silently, so a failed search sends the player no message.
        if (player.getRandom().nextDouble() < probFinal) {
            execute(player.level(), player.getX(), player.getY(), player.getZ(), player, true);
            PLAYER_COOLDOWN.put(player.getUUID(), PLAYER_COOLDOWN_TICKS);
        }
    }

    // ─────────────────────────────────────────────
    // COMANDO MANUAL
    // ─────────────────────────────────────────────
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Needs permission level 2. Searches from the source entity's own position and view, with
        // messages on, and returns 1 whether or not anything spawned.
        event.getDispatcher().register(Commands.literal("stalkerwallbehind")
                .requires(s -> s.hasPermission(2))
                .executes(arguments -> {
                    Entity entity = arguments.getSource().getEntity();
                    if (entity != null) {
                        execute(arguments.getSource().getLevel(),
                                entity.getX(), entity.getY(), entity.getZ(), entity);
                    }
                    return 1;
                }));
    }

    // ─────────────────────────────────────────────
    // LÓGICA DE APARICIÓN
    // ─────────────────────────────────────────────
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        execute(world, x, y, z, entity, false);
    }

    /**
     * The point x, y, z is the search origin, and entity supplies the look direction. Nothing
     * happens on the client side; otherwise the level is treated as a ServerLevel.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, boolean silent) {
        if (entity == null || world.isClientSide()) return;
        ServerLevel serverLevel = (ServerLevel) world;

        BlockPos playerPos = BlockPos.containing(x, y, z);
        Vec3 lookVec = entity.getLookAngle();
        Player player = (entity instanceof Player p) ? p : null;

        // ── 1. Recolectar TODOS los candidatos válidos ──
        List<Candidate> candidates = new ArrayList<>();
        int posChecked = 0;
        int validSpawnsFound = 0;

        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                    posChecked++;
                    BlockPos checkPos = playerPos.offset(dx, dy, dz);

                    Vec3 dirToPos = new Vec3(
                            checkPos.getX() - x,
                            checkPos.getY() - y,
                            checkPos.getZ() - z
                    ).normalize();
                    double dotProduct = lookVec.dot(dirToPos);

                    // A positive dot product means the spot lies less than 90° from where the
                    // entity looks. Only spots behind it or exactly to the side (dot 0) are kept.
                    if (dotProduct > 0.0) continue;

                    // Distance runs between block corners. Box corners about 34 blocks away, and
                    // anything closer than 8, are filtered out here.
                    double distance = Math.sqrt(checkPos.distSqr(playerPos));
                    if (distance < 8.0 || distance > 20.0) continue;

                    // Needs a two-block-high air column standing on a non-air block.
                    if (!world.getBlockState(checkPos).isAir() || !world.getBlockState(checkPos.above()).isAir()) continue;
                    BlockPos groundPos = checkPos.below();
                    if (world.getBlockState(groundPos).isAir()) continue;

                    Direction wallDir = findWall(world, checkPos);
                    if (wallDir != null) {
                        // A dot product of at least 0.2 (below about 78° between the wall side and
                        // the direction to the player) keeps walls on the player's side.
                        Vec3 dirToPlayer = new Vec3(x - checkPos.getX(), y - checkPos.getY(), z - checkPos.getZ()).normalize();
                        Vec3 wallDirVec = new Vec3(wallDir.getStepX(), wallDir.getStepY(), wallDir.getStepZ());

                        // La pared debe quedar entre la posición y el jugador
                        if (wallDirVec.dot(dirToPlayer) < 0.2) continue;

                        validSpawnsFound++;

                        // Puntuación: menor distancia = mejor, con bonus por escalera
                        double score = -distance;
                        // The +20 bonus is larger than the 12-block spread of kept distances (8 to
                        // 20). Every stair-floored spot therefore ranks above every other spot.
                        if (world.getBlockState(groundPos).getBlock() instanceof StairBlock) {
                            score += 20.0;
                        }

                        candidates.add(new Candidate(checkPos, wallDir, score));
                    }
                }
            }
        }

        // ── 2. Ordenar candidatos de mejor a peor ──
        candidates.sort((a, b) -> Double.compare(b.score, a.score));

        // ── 3. Iterar y encontrar el PRIMER candidato con segmento transitable ──
        BlockPos startSpawnPos = null;
        BlockPos endSpawnPos = null;
        Direction chosenWallDir = null;

        for (Candidate candidate : candidates) {
            BlockPos bestPos = candidate.pos;
            Direction bestWallDir = candidate.wallDir;

            BlockPos wallAnchor = bestPos;
            if (isCornerWall(world, bestPos, bestWallDir)) {
                wallAnchor = bestPos.relative(bestWallDir.getOpposite(), 1);
            }

            // The anchor must also pass isWallSpot. For a non-corner candidate this repeats the
            // air-column checks and confirms the wall block.
            if (!isWallSpot(world, wallAnchor, bestWallDir)) continue;

            Direction ccw = bestWallDir.getCounterClockWise();
            Direction cw  = bestWallDir.getClockWise();

            // Walks up to 3 spots each way along the wall, so the slide spans at most 7 positions.
            // It runs from the counter-clockwise end to the clockwise end.
            BlockPos candidateStart = findFurthestWallBackedPos(world, wallAnchor, ccw, bestWallDir, 3);
            BlockPos candidateEnd   = findFurthestWallBackedPos(world, wallAnchor, cw,  bestWallDir, 3);

            // Ambos extremos deben alejarse del anchor central (start != anchor y end != anchor)
            if (!candidateStart.equals(wallAnchor) && !candidateEnd.equals(wallAnchor)) {
                startSpawnPos = candidateStart;
                endSpawnPos   = candidateEnd;
                chosenWallDir = bestWallDir;
                break; // Primer candidato válido encontrado
            }
            // Si no tiene segmento válido, se prueba el siguiente candidato automáticamente
        }

        // ── 4. Si no se encontró nada válido en ninguno de los candidatos, abortar ──
        if (startSpawnPos == null) {
            // The reason is chosen by whether any spot passed the wall and facing checks
            // (validSpawnsFound), as opposed to passing those checks but failing the segment test.
            if (player != null && !silent) {
                if (validSpawnsFound == 0) {
                    player.sendSystemMessage(Component.literal("§c[Fallo] §fNo se encontró pared divisoria válida a distancia media (6-12 bloques)."));
                } else {
                    player.sendSystemMessage(Component.literal("§c[Fallo] §fSe encontró pared, pero no lo bastante ancha/continua para el movimiento."));
                }
            }
            return;
        }

        // ── 5. Spawnear la entidad ──
        Entity spawnedEntity = null;
        boolean isPig = false;
        float yaw = wallDirToYaw(chosenWallDir);

        try {
            // Picks one of three stalker types. A failure inside the try is swallowed, and a null
            // result falls back to a pig; isPig only changes the message sent.
            EntityType<?> stalkerType = pickRandomStalkerType(serverLevel.getRandom());
            spawnedEntity = stalkerType.create(serverLevel);
        } catch (Exception ignored) {}

        if (spawnedEntity == null) {
            spawnedEntity = EntityType.PIG.create(serverLevel);
            isPig = true;
        }

        if (spawnedEntity != null) {
            spawnedEntity.moveTo(startSpawnPos.getX() + 0.5, startSpawnPos.getY(), startSpawnPos.getZ() + 0.5, yaw, 0);
            spawnedEntity.setYBodyRot(yaw);
            spawnedEntity.setYHeadRot(yaw);

            serverLevel.addFreshEntity(spawnedEntity);

            if (player != null) {
                // Records the day only when a player triggered the spawn and an entity was
                // actually created, which resets that player's chance to the base.
                player.getPersistentData().putLong(TAG_ULTIMO_DIA, serverLevel.getDayTime() / 24000L);
            }

            // With AI off, only the level tick's moveTo calls move a mob.
            if (spawnedEntity instanceof Mob mob) mob.setNoAi(true);

            // The tag is what onEntityJoin checks if the entity is saved before its slide ends.
            // The state entry starts the level tick's tracking.
            spawnedEntity.addTag(TAG_DESLIZANDO);
            STALKER_STATE.put(spawnedEntity, new StalkData(startSpawnPos, endSpawnPos, player));

            try {
                // Looks up the sound by name; any failure is ignored so the spawn still stands.
                world.playSound(null, startSpawnPos,
                        BuiltInRegistries.SOUND_EVENT.get(new ResourceLocation("the_stalker", "dissapear")),
                        SoundSource.HOSTILE, 1.0F, 1.0F);
            } catch (Exception ignored) {}

            if (player != null && !silent) {
                if (isPig) {
                    player.sendSystemMessage(Component.literal("§e[Aviso] §fCerdo generado correctamente junto a la pared en: " + startSpawnPos.toShortString()));
                } else {
                    player.sendSystemMessage(Component.literal("§a[Éxito] §fStalker acechando correctamente junto a la pared en: " + startSpawnPos.toShortString()));
                }
            }
        }
    }

    // ─────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────

    private static boolean isWallSpot(LevelAccessor world, BlockPos pos, Direction wallDir) {
        // A spot qualifies when it and the block above are air, the block below is not air, and
        // the block toward wallDir is not air.
        if (!world.getBlockState(pos).isAir()) return false;
        if (!world.getBlockState(pos.above()).isAir()) return false;
        if (world.getBlockState(pos.below()).isAir()) return false;
        if (world.getBlockState(pos.relative(wallDir)).isAir()) return false;
        return true;
    }

    /**
     * Stops at the first spot that fails, so the returned stretch has no gaps. For example, if
     * steps 1 and 2 pass and step 3 fails, it returns from moved 2 blocks; if step 1 fails, it
     * returns from itself.
     */
    private static BlockPos findFurthestWallBackedPos(LevelAccessor world, BlockPos from, Direction step, Direction wallDir, int maxSteps) {
        BlockPos furthest = from;
        for (int i = 1; i <= maxSteps; i++) {
            BlockPos next = from.relative(step, i);
            if (isWallSpot(world, next, wallDir)) { furthest = next; }
            else { break; }
        }
        return furthest;
    }

    /**
     * Looks one level below the wall block, at the blocks beside it on both sides. If either is
     * air, the wall is counted as a corner.
     */
    private static boolean isCornerWall(LevelAccessor world, BlockPos checkPos, Direction wallDir) {
        BlockPos wallBlock = checkPos.relative(wallDir);
        Direction cw  = wallDir.getClockWise();
        Direction ccw = wallDir.getCounterClockWise();

        boolean solidCW  = !world.getBlockState(wallBlock.relative(cw).below()).isAir();
        boolean solidCCW = !world.getBlockState(wallBlock.relative(ccw).below()).isAir();

        return !solidCW || !solidCCW;
    }

    private static EntityType<?> pickRandomStalkerType(RandomSource random) {
        // nextInt(3) yields 0, 1 or 2 with equal odds, so each type has a one-in-three chance.
        return switch (random.nextInt(3)) {
            case 0  -> TheStalkerModEntities.STALKER_WATCHING.get();
            case 1  -> TheStalkerModEntities.STALKER_WATCHING_VARIANT_2.get();
            default -> TheStalkerModEntities.STALKER_WATCHING_VARIANT_3.get();
        };
    }

    /**
     * Minecraft yaw 0 looks toward +Z (south), 90 west, 180 north and 270 east, so this turns the
     * entity to face into its wall.
     */
    private static float wallDirToYaw(Direction dir) {
        return switch (dir) {
            case NORTH -> 180.0F;
            case EAST  -> 270.0F;
            case SOUTH -> 0.0F;
            case WEST  -> 90.0F;
            default    -> 0.0F;
        };
    }

    /**
     * For each horizontal direction with a wall block and a non-air block below it, counts non-air
     * blocks in a 3-wide, 3-high face starting at the spot's level. It returns the direction with
     * the highest ratio at or above the threshold, or null. Because the comparison is strict, ties
     * keep the earlier direction in HORIZONTAL order.
     */
    private static Direction findWall(LevelAccessor world, BlockPos pos) {
        Direction best = null;
        double bestRatio = 0.0;

        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos centerWall = pos.relative(dir);
            if (world.getBlockState(centerWall).isAir()) continue;
            if (world.getBlockState(centerWall.below()).isAir()) continue;

            int solidCount = 0;
            int totalCount = 0;

            for (int yOffset = 0; yOffset < 3; yOffset++) {
                for (int sideOffset = -1; sideOffset <= 1; sideOffset++) {
                    BlockPos wallPart = centerWall.above(yOffset).relative(dir.getClockWise(), sideOffset);
                    totalCount++;
                    if (!world.getBlockState(wallPart).isAir()) solidCount++;
                }
            }

            double ratio = (double) solidCount / totalCount;
            if (ratio >= WALL_SOLID_RATIO_THRESHOLD && ratio > bestRatio) {
                bestRatio = ratio;
                best = dir;
            }
        }
        return best;
    }
}
