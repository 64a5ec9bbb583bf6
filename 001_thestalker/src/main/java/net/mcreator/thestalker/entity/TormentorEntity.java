/*
 * Defines a hostile, GeckoLib-animated monster whose update method, in its branch where m_5776_ is
 * false, removes the monster with a sound and particles once the nearest player has gone unseen or
 * out of range for more than 300 consecutive calls. Otherwise it sets its speed attribute by
 * distance to its target, replays a chase sound on a countdown, and breaks blocks around and ahead
 * of it. A Forge listener records the positions of blocks that players place into a per-level set
 * in a static map, and the update breaks and forgets those blocks when the monster's box touches
 * them. Two synced strings carry texture and animation names, and two animation controllers choose
 * looping movement clips or play a one-shot clip named by animationprocedure.
 */
package net.mcreator.thestalker.entity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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

public class TormentorEntity extends Monster implements GeoEntity {

	/**
	 * Both accessors use the string serializer and get their defaults in m_8097_ ("texture" and
	 * "undefined"), which the getters return until a setter writes a new value.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(TormentorEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(TormentorEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Names a one-shot clip for the "procedure" controller; procedurePredicate plays any value
	 * other than "empty" once and resets the field, so the same name must be set again to replay
	 * it.
	 */
	public String animationprocedure = "empty";

	/**
	 * Position saved at the end of the previous guarded update, which the stuck check compares
	 * against.
	 */
	private Vec3 lastPos = Vec3.f_82478_;
	/**
	 * Counts consecutive calls with f_19862_ set and movement under 0.05; breakBlocksAhead runs
	 * once it exceeds 10.
	 */
	private int stuckTicks = 0;
	private int chaseCooldown = 0;
	private int unseenTicks = 0;

	/**
	 * SPEED_IDLE is also the attribute's base value in createAttributes; the other three are
	 * chosen by distance while a target exists.
	 */
	private static final double SPEED_IDLE = 0.35;
	private static final double SPEED_CLOSE = 0.45;
	private static final double SPEED_MID = 0.60;
	private static final double SPEED_FAR = 0.75;

	/**
	 * After the sound plays, chaseCooldown is set to 46 and drops by one per call, so with a
	 * target the sound repeats every 47 calls.
	 */
	private static final int CHASE_SOUND_DURATION_TICKS = 46;

	/**
	 * Weak keys drop a level's entry once nothing else references that Level; each value set is
	 * backed by a ConcurrentHashMap, and breakPlayerPlacedBlocksTouched also locks the set itself
	 * while iterating.
	 */
	private static final Map<Level, Set<BlockPos>> PLAYER_PLACED_BLOCKS_TORMENTOR =
			Collections.synchronizedMap(new WeakHashMap<>());

	@Mod.EventBusSubscriber(modid = "the_stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class TormentorPlacementListener {
		@SubscribeEvent
		public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
			// Records a position only when the placer is a Player and the level's m_5776_ is
			// false; a placement by any other entity is ignored.
			if (event.getEntity() instanceof Player && event.getLevel() instanceof Level level && !level.m_5776_()) {
				// The first placement in a level creates its set, and later placements in that
				// level add to the same set; a position already present leaves the set unchanged.
				Set<BlockPos> placedSet =
						PLAYER_PLACED_BLOCKS_TORMENTOR.computeIfAbsent(
								level,
								k -> Collections.newSetFromMap(new ConcurrentHashMap<>())
						);
				placedSet.add(event.getPos().m_7949_());
			}
		}
	}

	/**
	 * The packet is not read; the entity is built from the registered TORMENTOR type.
	 */
	public TormentorEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TheStalkerModEntities.TORMENTOR.get(), world);
	}

	public TormentorEntity(EntityType<TormentorEntity> type, Level world) {
		super(type, world);
		m_274367_(1.0f);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "texture");
		this.f_19804_.m_135372_(ANIMATION, "undefined");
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

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return EntityDimensions.m_20395_(0.6f, 1.8f);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// The empty class array excludes no entity types from retaliation.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
	}

	@Override
	public boolean m_7307_(net.minecraft.world.entity.Entity entity) {
		// Any IronGolem counts as allied before the parent check, and m_7327_ consults this method
		// before its custom hit on a Player.
		if (entity instanceof IronGolem)
			return true;
		return super.m_7307_(entity);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		this.m_6210_();

		if (!m_9236_().m_5776_()) {

			// If this returns null, the vanishing check is skipped, but the target logic below
			// still runs.
			Player nearestPlayer = m_9236_().m_45930_(this, 100);
			if (nearestPlayer != null) {
				boolean canSee = this.m_142582_(nearestPlayer);
				double distToNearest = this.m_20280_(nearestPlayer);

				// A player in view with a distance value of 1700 still increments the counter;
				// only a visible player at 1600 or less resets it.
				if (!canSee || distToNearest > 1600.0) {
					unseenTicks++;
				} else {
					unseenTicks = 0;
				}

				// The 301st consecutive qualifying call removes the entity; the return skips the
				// target logic and the lastPos write.
				if (unseenTicks > 300) {

					SoundEvent disappearSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "dissapear"));
					// If the lookup yields null, only the sound is skipped, and the particles and
					// removal still happen.
					if (disappearSound != null) {
						m_9236_().m_5594_(null, this.m_20183_(), disappearSound, SoundSource.HOSTILE, 1.0f, 1.0f);
					}

					if (m_9236_() instanceof ServerLevel serverLevel) {
						// Sends 20 particles centred one block above the entity, with spreads 0.5,
						// 1.0 and 0.5 and speed 0.01.
						serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.0d, this.m_20189_(), 20, 0.5d, 1.0d, 0.5d, 0.01d);
					}

					this.m_146870_();
					return;
				}
			}

			LivingEntity target = this.m_5448_();
			if (target != null) {
				double dist = this.m_20280_(target);
				double newSpeed;
				// A distance value of 250 is not above 400 but is above 100, so SPEED_MID (0.60)
				// is chosen; exactly 100 gives SPEED_CLOSE.
				if (dist > 400.0)
					newSpeed = SPEED_FAR;
				else if (dist > 100.0)
					newSpeed = SPEED_MID;
				else
					newSpeed = SPEED_CLOSE;

				AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
				// The attribute is only written when the chosen speed differs from its current
				// value.
				if (speedAttr != null && speedAttr.m_22115_() != newSpeed) {
					speedAttr.m_22100_(newSpeed);
				}

				if (chaseCooldown <= 0) {
					SoundEvent chaseSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "chase"));
					if (chaseSound != null) {
						m_9236_().m_5594_(null, this.m_20183_(), chaseSound, SoundSource.HOSTILE, 1.5f, 1.0f);
					}
					chaseCooldown = CHASE_SOUND_DURATION_TICKS;
				} else {
					chaseCooldown--;
				}

				// An entity that moves or loses f_19862_ for even one call resets the count, so 11
				// consecutive stuck calls are needed before breaking.
				if (this.f_19862_) {
					if (this.m_20182_().m_82557_(this.lastPos) < 0.05) {
						stuckTicks++;
					} else
						stuckTicks = 0;
				} else
					stuckTicks = 0;

				if (stuckTicks > 10) {
					breakBlocksAhead();
					stuckTicks = 0;
				}

				// Both of these run on every call that has a target, not only when the entity is
				// stuck.
				breakSoftBlocksAround();
				breakPlayerPlacedBlocksTouched();
			} else {
				// Without a target only the speed is reset; chaseCooldown and stuckTicks keep
				// their last values.
				AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
				if (speedAttr != null && speedAttr.m_22115_() != SPEED_IDLE) {
					speedAttr.m_22100_(SPEED_IDLE);
				}
			}

			// Written on every server tick that does not vanish, so the stuck check always compares
			// against the previous tick.
			this.lastPos = this.m_20182_();
		}
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Copies m_6080_ into m_5618_ after the parent call, so the two match when the call ends.
		this.m_5618_(this.m_6080_());
	}

	private void breakBlocksAhead() {
		BlockPos pos = this.m_20183_();
		for (int i = 0; i < 3; i++) {
			// Checks one step in the m_6350_ direction at heights 0, 1 and 2, and breaks each
			// position that is not m_60795_, passing true.
			BlockPos target = pos.m_121945_(this.m_6350_()).m_6630_(i);
			if (!m_9236_().m_8055_(target).m_60795_()) {
				m_9236_().m_46961_(target, true);
			}
		}
	}

	private void breakSoftBlocksAround() {
		// Scans a 3 by 3 by 3 box from one block below-left to two blocks up. The test is a
		// substring match on m_7705_, so any id containing "leaves", "glass" or "door" is broken,
		// here passing false.
		for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-1, 0, -1), this.m_20183_().m_7918_(1, 2, 1))) {
			String id = m_9236_().m_8055_(pos).m_60734_().m_7705_();
			if (id.contains("leaves") || id.contains("glass") || id.contains("door")) {
				m_9236_().m_46961_(pos, false);
			}
		}
	}

	private void breakPlayerPlacedBlocksTouched() {
		// Only positions recorded for this entity's own level are checked, and the method returns
		// before building boxes when there are none.
		Set<BlockPos> placed = PLAYER_PLACED_BLOCKS_TORMENTOR.get(m_9236_());
		if (placed == null || placed.isEmpty())
			return;
		// Growing the box by 0.15 counts blocks that sit flush against the entity's sides as
		// touching.
		AABB entityBox = this.m_20191_().m_82400_(0.15D);
		synchronized (placed) {
			Iterator<BlockPos> it = placed.iterator();
			while (it.hasNext()) {
				BlockPos pos = it.next();
				AABB blockBox = new AABB(pos);
				if (entityBox.m_82381_(blockBox)) {
					if (!m_9236_().m_8055_(pos).m_60795_()) {
						m_9236_().m_46961_(pos, true);
					}
					// A touched entry is removed whether or not a block still stands there, so
					// each recorded position is handled at most once; removal goes through the
					// iterator to allow this during the loop.
					it.remove();
				}
			}
		}
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState blockIn) {
		// pos and blockIn are ignored, and every step plays the mod's footstep sound; a null
		// lookup plays nothing.
		SoundEvent stepSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "footstep"));
		if (stepSound != null) {
			this.m_5496_(stepSound, 1.0f, 1.0f);
		}
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "stalker_hurt"));
	}

	public SoundEvent m_5592_() {
		// The one-argument ResourceLocation resolves the path under the default namespace.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, SPEED_IDLE)
				.m_22268_(Attributes.f_22276_, 600.0)
				.m_22268_(Attributes.f_22281_, 7.5)
				.m_22268_(Attributes.f_22277_, 64.0);
	}

	@Override
	public boolean m_7327_(net.minecraft.world.entity.Entity target) {
		// A Player that m_7307_ accepts, and any non-Player target, falls through to the parent
		// attack.
		if (target instanceof Player player && !this.m_7307_(player)) {
			// A player whose m_21233_ is 20 loses about 6.67 per hit, clamped at 0 by Math.max, so
			// roughly three hits bring m_21223_ from 20 to 0.
			float hitDamage = player.m_21233_() / 3f;

			// Sonido de golpe cuerpo a cuerpo
			m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0f, 1.0f);

			player.m_21153_(Math.max(0, player.m_21223_() - hitDamage));
			player.f_19864_ = true;
			player.f_20917_ = 10;
			player.f_20916_ = 10;
			player.f_19802_ = 0;

			// dx and dz point from this entity toward the player and are passed negated to
			// m_147240_ with strength 0.4.
			double dx = player.m_20185_() - this.m_20185_();
			double dz = player.m_20189_() - this.m_20189_();
			player.m_147240_(0.4, -dx, -dz);

			// m_6667_ is reached once the value has hit 0.
			if (player.m_21223_() <= 0) {
				player.m_6667_(this.m_269291_().m_269333_(this));
			}

			return true;
		}
		return super.m_7327_(target);
	}

	private boolean isUnderLowCeiling() {
		BlockPos pos = this.m_20183_();
		for (int i = 2; i <= 3; i++) {
			BlockPos checkPos = pos.m_6630_(i);
			// Checks the blocks two and three above the entity; the first one whose m_60812_ shape
			// is not empty returns true.
			if (!m_9236_().m_8055_(checkPos).m_60812_(m_9236_(), checkPos).m_83281_()) {
				return true;
			}
		}
		return false;
	}

	private PlayState movementPredicate(AnimationState<?> event) {
		// Moving under such a block loops "tunnelwalk", moving elsewhere loops "run", and standing
		// still loops "idle".
		if (event.isMoving()) {
			if (isUnderLowCeiling()) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("tunnelwalk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState procedurePredicate(AnimationState<?> event) {
		if (!animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			animationprocedure = "empty";
		}
		return PlayState.CONTINUE;
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a transition length of 4 and run side by side, with "movement"
		// looping locomotion clips and "procedure" playing one-shot clips.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void init() {
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

}
