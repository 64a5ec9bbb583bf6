/*
 * A hostile GeckoLib-animated monster whose server-side behaviour runs from m_8119_ whenever the
 * level's m_5776_() is false. On each such call it counts how long the player returned by m_45930_
 * has gone unseen and removes itself after more than 300 calls unless aggressiveChase is set. It
 * then retunes its speed attribute from that player, times barricade contact, and, while it has a
 * target, repeats a chase sound, messages the player and breaks blocks in its way.
 * PlacementListener fills a static per-level set of player-placed positions that
 * breakPlayerPlacedBlocksTouched drains on contact. shouldLowerHeight feeds both the size override
 * m_6972_ and the choice between the "tunnelwalk" and "run" animations.
 */
package net.mcreator.thestalker.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.thestalker.block.BarricadeBlockBlock;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class StalkerEntity extends Monster implements GeoEntity {
    /**
     * Synced string key whose default "stalkertextureremastered" is defined in m_8097_; getTexture
     * and setTexture read and write it through f_19804_.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * One-shot animation request: any value other than "empty" is played once by
     * procedurePredicate, which then resets the field to "empty".
     */
    public String animationprocedure = "empty";
    /**
     * Position at the end of the previous server call; m_8119_ compares against it to detect being
     * stuck.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    private int stuckTicks = 0;
    /**
     * Counts down between chase sounds; the sound plays only when it is at or below zero.
     */
    private int chaseCooldown = 0;
    /**
     * Consecutive server calls without a qualifying sight of the nearest player; it is left
     * unchanged while no player is found, so an absent player never triggers vanishing.
     */
    private int unseenTicks = 0;
    private boolean aggressiveChase = false;
    /**
     * Per-entity contact counters keyed by barricade position; untouched positions are pruned
     * every call, so contact must be unbroken to reach BARRICADE_BREAK_TICKS.
     */
    private final Map<BlockPos, Integer> barricadeTouchTimers = new HashMap<>();
    private static final int BARRICADE_BREAK_TICKS = 20;
    private static final double SPEED_FALLBACK = 0.27;
    private static final int CHASE_SOUND_DURATION_TICKS = 46;
    /**
     * Shared by every stalker in a level: a position leaves its set only when some stalker touches
     * it. Level keys are weak, and the per-level sets are backed by ConcurrentHashMap because the
     * listener and the entities both touch them.
     */
    private static final Map<Level, Set<BlockPos>> PLAYER_PLACED_BLOCKS = Collections.synchronizedMap(new WeakHashMap<>());

@Mod.EventBusSubscriber(modid = "the_stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
public static class PlacementListener {
    // Remembers blocks placed by players so the stalker can tear them down on contact
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Ignores placements by non-players and by levels that are not a Level instance.
        if (!(event.getEntity() instanceof Player) || !(event.getLevel() instanceof Level level)) return;
        // Mirrors the m_5776_ check in m_8119_, so positions are collected on the same side that
        // consumes them.
        if (level.m_5776_()) return;
        // computeIfAbsent on the synchronized map creates at most one set per level even if two
        // placements race.
        Set<BlockPos> placedSet = PLAYER_PLACED_BLOCKS.computeIfAbsent(level, k -> Collections.newSetFromMap(new ConcurrentHashMap<BlockPos, Boolean>()));
        // Stores the result of m_7949_, the same call handleBarricadeTouch makes before using a
        // position as a key, so later lookups match by value.
        placedSet.add(event.getPos().m_7949_());
    }
}

public StalkerEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Network-spawn constructor; it delegates to the registered STALKER type so both paths
        // build the same entity.
        this(TheStalkerModEntities.STALKER.get(), world);
    }

public StalkerEntity(EntityType<StalkerEntity> type, Level world) {
    super(type, world);
    m_274367_(1.0f);
    m_21530_();
}

@Override
    protected void m_8097_() {
    // Calls super first so the parent's synced data is defined before TEXTURE and ANIMATION get
    // their defaults.
    super.m_8097_();
    this.f_19804_.m_135372_(TEXTURE, "stalkertextureremastered");
    this.f_19804_.m_135372_(ANIMATION, "undefined");
}

public void setAggressiveChase(boolean aggressiveChase) {
    // This setter is the only place that changes aggressiveChase; while it is true the unseen
    // counter still grows but never removes the entity.
    this.aggressiveChase = aggressiveChase;
}

public String getTexture() {
    return this.f_19804_.m_135370_(TEXTURE);
}

public void setTexture(String texture) {
    this.f_19804_.m_135381_(TEXTURE, texture);
}

public String getSyncedAnimation() {
    return this.f_19804_.m_135370_(ANIMATION);
}

public void setAnimation(String animation) {
    this.f_19804_.m_135381_(ANIMATION, animation);
}

// True when a low ceiling is nearby or along the path to the target, so the entity should crouch
private boolean shouldLowerHeight() {
    // Scans a 5x5 square of positions two blocks above the feet (x and z from -2 to 2); any
    // position whose collision shape is not empty (m_83281_ false) means crouch.
    BlockPos pos = this.m_20183_();
    Level world = this.m_9236_();
    for (int x = -2; x <= 2; x++) {
        for (int z = -2; z <= 2; z++) {
            BlockPos checkPos = pos.m_7918_(x, 2, z);
            if (!world.m_8055_(checkPos).m_60812_(world, checkPos).m_83281_()) {
                return true;
            }
        }
    }
    LivingEntity target = this.m_5448_();
    if (target != null) {
        BlockPos targetPos = target.m_20183_();
        // Also checks the position two above the target's feet.
        if (!world.m_8055_(targetPos.m_6630_(2)).m_60812_(world, targetPos.m_6630_(2)).m_83281_()) {
            return true;
        }
        Vec3 myPos = this.m_20182_();
        Vec3 targetVec = target.m_20182_();
        Vec3 dir = targetVec.m_82546_(myPos);
        double dist = dir.m_82553_();
        // Samples the path only between 0.1 and 16.0 apart. With a target 10 blocks due east,
        // normDir is (1,0,0), so it tests x+1 through x+4 at the entity's own y+2; the direction's
        // vertical part is ignored.
        if (dist > 0.1 && dist < 16.0) {
            Vec3 normDir = dir.m_82541_();
            for (int i = 1; i <= 4; i++) {
                BlockPos stepPos = new BlockPos(
                    (int)Math.floor(myPos.f_82479_ + normDir.f_82479_ * i),
                    (int)Math.floor(myPos.f_82480_ + 2.0),
                    (int)Math.floor(myPos.f_82481_ + normDir.f_82481_ * i)
                );
                if (!world.m_8055_(stepPos).m_60812_(world, stepPos).m_83281_()) {
                    return true;
                }
            }
        }
    }
    // Each call can make up to 30 block lookups, and the method runs from both m_6972_ and
    // movementPredicate.
    return false;
}

@Override
public EntityDimensions m_6972_(Pose pose) {
    // Width stays 0.6 in both cases; only the height drops from 2.8 to 1.8.
    if (this.shouldLowerHeight()) {
        return EntityDimensions.m_20395_(0.6F, 1.8F);
    }
    return EntityDimensions.m_20395_(0.6F, 2.8F);
}

@Override
    protected void m_8099_() {
    super.m_8099_();
    this.f_21345_.m_25352_(1, new FloatGoal(this));
    // Lower numbers win when goals compete, so floating comes before melee, and melee before
    // wandering.
    this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25, true));
    this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
    this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    // Retaliation against an attacker outranks seeking the nearest Player.
    this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
    this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
}

@Override
public boolean m_7307_(Entity entity) {
    // Iron golems count as allies. m_7327_ checks this same method before its custom player
    // damage, so a player reported as allied falls back to super.
    if (entity instanceof IronGolem) {
        return true;
    }
    return super.m_7307_(entity);
}

@Override
    public void m_8119_() {
        super.m_8119_();
        // m_6210_ runs on every call, both sides, before the server-only logic.
        this.m_6210_();
        if (!this.m_9236_().m_5776_()) {
            Player nearestPlayer = this.m_9236_().m_45930_(this, 100.0);
            if (nearestPlayer != null) {
                boolean canSee = this.m_142582_(nearestPlayer);
                double distToNearest = this.m_20280_(nearestPlayer);
                // A reset needs both line of sight and m_20280_ no greater than 1600.0; failing
                // either counts as unseen.
                if (canSee && distToNearest <= 1600.0) {
                    unseenTicks = 0;
                } else {
                    unseenTicks++;
                }
                // Vanishes after losing sight of the nearest player for too long, unless on an aggressive chase
                if (unseenTicks > 300 && !aggressiveChase) {
                    // The sound and particles are optional: a missing "dissapear" registry entry
                    // only skips the sound. The early return also skips the lastPos update.
                    SoundEvent disappearSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "dissapear"));
                    if (disappearSound != null) {
                        this.m_9236_().m_5594_(null, this.m_20183_(), disappearSound, SoundSource.HOSTILE, 1.0F, 1.0F);
                    }
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 0.5, 1.0, 0.5, 0.01);
                    }
                    this.m_146870_();
                    return;
                }
            }
            // Runs even with no player, so the speed falls back to SPEED_FALLBACK.
            this.syncSpeedWithPlayer(nearestPlayer);
            // Barricade timing runs whether or not there is a target.
            this.handleBarricadeTouch();
            LivingEntity target = this.m_5448_();
            if (target != null) {
                if (target instanceof Player chasedPlayer) {
                    // The message and the 40-long effect are reapplied on every call while a
                    // player is targeted, so they persist throughout the chase.
                    chasedPlayer.m_5661_(Component.m_237113_("BETTER START RUNNING!").m_130940_(ChatFormatting.RED), true);
                    chasedPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false, false));
                }
                // After playing, the counter is set to 46 and decremented once per call, so the
                // sound repeats every 47 calls. It is not reset when the target is lost.
                if (chaseCooldown <= 0) {
                    SoundEvent chaseSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "chase"));
                    if (chaseSound != null) {
                        this.m_9236_().m_5594_(null, this.m_20183_(), chaseSound, SoundSource.HOSTILE, 1.5F, 1.0F);
                    }
                    chaseCooldown = CHASE_SOUND_DURATION_TICKS;
                } else {
                    chaseCooldown--;
                }
                // Stuck means f_19862_ is set and m_82557_ from the previous position is under
                // 0.05. Any other call resets the count, so 11 consecutive stuck calls trigger
                // breakBlocksAhead.
                if (this.f_19862_) {
                    if (this.m_20182_().m_82557_(lastPos) < 0.05) {
                        stuckTicks++;
                    } else {
                        stuckTicks = 0;
                    }
                } else {
                    stuckTicks = 0;
                }
                if (stuckTicks > 10) {
                    this.breakBlocksAhead();
                    stuckTicks = 0;
                }
                this.breakSoftBlocksAround();
                this.breakPlayerPlacedBlocksTouched();
            }
            // Step-up runs without a target too, and lastPos is recorded last so the next call
            // compares against this call's final position.
            this.handleStepUpTeleport();
            lastPos = this.m_20182_();
        }
    }

@Override
public void m_8107_() {
	super.m_8107_();
	m_5618_(m_6080_());
}

private void syncSpeedWithPlayer(Player nearestPlayer) {
    AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
    if (speedAttr == null) return;
    double newSpeed;
    if (nearestPlayer != null) {
        AttributeInstance playerSpeedAttr = nearestPlayer.m_21051_(Attributes.f_22279_);
        // Scales the player's m_22135_ value, or 0.1 if the player lacks the attribute. Example:
        // 0.1 times 3.8 gives 0.38 when m_20142_ is true, otherwise 0.1 times 3.2 gives 0.32.
        double basePlayerSpeed = playerSpeedAttr != null ? playerSpeedAttr.m_22135_() : 0.1;
        double speedMultiplier = nearestPlayer.m_20142_() ? 3.8 : 3.2;
        newSpeed = basePlayerSpeed * speedMultiplier;
    } else {
        newSpeed = SPEED_FALLBACK;
    }
    // Writes the base value only when it differs by more than 0.01, avoiding a rewrite on every
    // call for the same player.
    if (Math.abs(speedAttr.m_22115_() - newSpeed) > 0.01) {
        speedAttr.m_22100_(newSpeed);
    }
}

// Lifts the entity onto a one-block ledge when it bumps into one with room above
private void handleStepUpTeleport() {
    // Acts only while f_19862_ is set.
    if (!this.f_19862_) return;
    Direction facing = this.m_6350_();
    BlockPos feetPos = this.m_20183_();
    BlockPos ahead = feetPos.m_121945_(facing);
    BlockState aheadState = this.m_9236_().m_8055_(ahead);
    BlockState aboveAheadState = this.m_9236_().m_8055_(ahead.m_7494_());
    BlockState headroomState = this.m_9236_().m_8055_(feetPos.m_6630_(2));
    BlockState ledgeHeadroomState = this.m_9236_().m_8055_(ahead.m_6630_(2));
    boolean aheadIsSolid = !aheadState.m_60812_(this.m_9236_(), ahead).m_83281_();
    boolean topIsClear = aboveAheadState.m_60812_(this.m_9236_(), ahead.m_7494_()).m_83281_();
    boolean headroomClear = headroomState.m_60812_(this.m_9236_(), feetPos.m_6630_(2)).m_83281_();
    boolean ledgeHeadroomClear = ledgeHeadroomState.m_60812_(this.m_9236_(), ahead.m_6630_(2)).m_83281_();
    // The step-up needs a block with a shape directly ahead, free space for the whole body (two
    // blocks) above it, and free space two blocks above the entity's own feet.
    if (aheadIsSolid && topIsClear && ledgeHeadroomClear && headroomClear) {
        double targetX = ahead.m_123341_() + 0.5;
        double targetY = ahead.m_123342_() + 1.0;
        double targetZ = ahead.m_123343_() + 0.5;
        // Lands on the centre of the block ahead, one block up. A block at (10, 64, 5) gives
        // (10.5, 65.0, 5.5).
        this.m_6021_(targetX, targetY, targetZ);
        // Clears vertical motion and keeps horizontal motion, so the move does not carry a fall or
        // a jump onto the ledge.
        this.m_20334_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
        this.f_19812_ = true;
    }
}

private void breakBlocksAhead() {
    // Clears the three positions at heights 0 to 2 in front along m_6350_, passing true to
    // m_46961_. Only called after the stuck counter passes 10.
    BlockPos pos = this.m_20183_();
    for (int i = 0; i < 3; i++) {
        BlockPos target = pos.m_121945_(this.m_6350_()).m_6630_(i);
        if (!this.m_9236_().m_8055_(target).m_60795_()) {
            this.m_9236_().m_46961_(target, true);
        }
    }
}

private void breakSoftBlocksAround() {
    // Covers a 3x3x3 box from the feet, offsets -1 to 1 in x and z and 0 to 2 upward, on every
    // call while targeting.
    for (BlockPos pos : BlockPos.m_121940_(
            this.m_20183_().m_7918_(-1, 0, -1),
            this.m_20183_().m_7918_(1, 2, 1))) {
        String id = this.m_9236_().m_8055_(pos).m_60734_().m_7705_();
        // A substring test, so any id that merely contains "leaves", "glass" or "door" also
        // matches.
        if (id.contains("leaves") || id.contains("glass") || id.contains("door")) {
            this.m_9236_().m_46961_(pos, false);
        }
    }
}

private void breakPlayerPlacedBlocksTouched() {
    Set<BlockPos> placed = PLAYER_PLACED_BLOCKS.get(this.m_9236_());
    if (placed == null || placed.isEmpty()) return;
    // Inflating the box by 0.15 lets positions just beside the entity count as touched.
    AABB entityBox = this.m_20191_().m_82400_(0.15);
    // Holds the set's lock while iterating and removing.
    synchronized (placed) {
        Iterator<BlockPos> it = placed.iterator();
        while (it.hasNext()) {
            BlockPos pos = it.next();
            AABB blockBox = new AABB(pos);
            if (entityBox.m_82381_(blockBox)) {
                if (!this.m_9236_().m_8055_(pos).m_60795_()) {
                    this.m_9236_().m_46961_(pos, true);
                }
                // Removes the position even when it is already air, so each placed position is
                // handled at most once across all stalkers.
                it.remove();
            }
        }
    }
}

// Breaks a barricade once it has been touched for enough consecutive ticks
private void handleBarricadeTouch() {
    // The floored corners of the inflated box give the block range that can intersect it.
    AABB entityBox = this.m_20191_().m_82400_(0.15);
    BlockPos min = new BlockPos((int)Math.floor(entityBox.f_82288_), (int)Math.floor(entityBox.f_82289_), (int)Math.floor(entityBox.f_82290_));
    BlockPos max = new BlockPos((int)Math.floor(entityBox.f_82291_), (int)Math.floor(entityBox.f_82292_), (int)Math.floor(entityBox.f_82293_));
    Set<BlockPos> currentlyTouching = new HashSet<>();
    for (BlockPos pos : BlockPos.m_121940_(min, max)) {
        if (!(this.m_9236_().m_8055_(pos).m_60734_() instanceof BarricadeBlockBlock)) continue;
        AABB blockBox = new AABB(pos);
        if (!entityBox.m_82381_(blockBox)) continue;
        BlockPos immutablePos = pos.m_7949_();
        currentlyTouching.add(immutablePos);
        // Example: 19 unbroken calls store 19; on the 20th call the count reaches
        // BARRICADE_BREAK_TICKS, so the barricade is destroyed with false passed to m_46961_ and
        // its entry removed.
        int ticksTouching = barricadeTouchTimers.getOrDefault(immutablePos, 0) + 1;
        if (ticksTouching >= BARRICADE_BREAK_TICKS) {
            this.m_9236_().m_46961_(immutablePos, false);
            this.m_9236_().m_5594_(null, immutablePos, SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0F, 1.0F);
            barricadeTouchTimers.remove(immutablePos);
        } else {
            barricadeTouchTimers.put(immutablePos, ticksTouching);
        }
    }
    // Drops counters for barricades not touched this call, so one call without contact restarts
    // that barricade from zero.
    barricadeTouchTimers.keySet().removeIf(touchedPos -> !currentlyTouching.contains(touchedPos));
}

 @Override
protected void m_7355_(BlockPos pos, BlockState blockIn) {
    // Uses the same sound for every block, ignoring blockIn.
    SoundEvent stepSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "footstep"));
    if (stepSound != null) {
        this.m_5496_(stepSound, 1.0F, 1.0F);
    }
}

public SoundEvent m_7975_(DamageSource damageSource) {
    return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "stalker_hurt"));
}

public SoundEvent m_5592_() {
    // Without a namespace, ResourceLocation defaults to "minecraft".
    return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
}

public static AttributeSupplier.Builder createAttributes() {
    AttributeSupplier.Builder builder = Mob.m_21552_();
    // syncSpeedWithPlayer overwrites it while the entity ticks.
    builder = builder.m_22268_(Attributes.f_22279_, SPEED_FALLBACK);
    // Fixed base values; only the speed set above is overwritten later.
    builder = builder.m_22268_(Attributes.f_22276_, 600.0);
    builder = builder.m_22268_(Attributes.f_22281_, 7.5);
    builder = builder.m_22268_(Attributes.f_22277_, 64.0);
    return builder;
}

@Override
public boolean m_7327_(Entity target) {
    if (target instanceof Player player && !this.m_7307_(player)) {
        // Damage is 30% of m_21233_ whatever the armour. Example: 20.0 / 3 * 0.9 = 6.0, so health
        // 14.0 becomes 8.0, clamped at 0.
        float hitDamage = player.m_21233_() / 3.0f * 0.9f;
        this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_21153_(Math.max(0.f, player.m_21223_() - hitDamage));
        player.f_19864_ = true;
        player.f_20917_ = 10;
        player.f_20916_ = 10;
        player.f_19802_ = 0;
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        // The negated offsets with strength 0.4 push the player away from the stalker.
        player.m_147240_(0.4, -dx, -dz);
        if (player.m_21223_() <= 0.f) {
            // m_6667_ is called with a source built from this entity, only when the direct health
            // change reached zero.
            player.m_6667_(this.m_269291_().m_269333_(this));
        }
        // Returns true without calling super, so super's handling never runs for non-allied
        // players.
        return true;
    }
    return super.m_7327_(target);
}

    private PlayState movementPredicate(AnimationState<?> event) {
        // Reuses shouldLowerHeight, so the crouched walk plays exactly while the size override
        // reports 1.8 height.
        if (event.isMoving()) {
            if (this.shouldLowerHeight()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("tunnelwalk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private PlayState procedurePredicate(AnimationState<?> event) {
        if (this.animationprocedure.equals("empty")) {
            return PlayState.CONTINUE;
        }
        // The requested animation plays once and the field is cleared at once, so setting the same
        // name again replays it.
        event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
        this.animationprocedure = "empty";
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use the same transition value of 4; "procedure" plays requested clips
        // independently of movement.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void init() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // NetworkHooks builds the spawn packet, which pairs with the PlayMessages.SpawnEntity
        // constructor.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
