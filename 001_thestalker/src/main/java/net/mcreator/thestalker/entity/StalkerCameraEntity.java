/*
 * A GeckoLib-animated Monster subclass whose texture name and animation name are stored as
 * synchronized String entries, registered with defaults in m_8097_ and accessed through the getter
 * and setter pairs. Animation comes from two controllers. The "movement" controller loops "run"
 * while moving and "idle" otherwise. The "procedure" controller consumes a one-shot request in
 * animationprocedure, playing that animation once and resetting the field to "empty".
 */
package net.mcreator.thestalker.entity;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class StalkerCameraEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(StalkerCameraEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Synced key for the animation name. It starts as "undefined", and nothing in this class reads
	 * it when picking animations.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(StalkerCameraEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Pending one-shot animation name, where "empty" marks no request. Assigning null would make
	 * procedurePredicate throw, since it calls equals on this field.
	 */
	public String animationprocedure = "empty";

	/**
	 * Builds the entity from the STALKER_CAMERA registry entry and the given world; the packet
	 * itself is not read.
	 */
	public StalkerCameraEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TheStalkerModEntities.STALKER_CAMERA.get(), world);
	}

	public StalkerCameraEntity(EntityType<StalkerCameraEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8097_() {
		// super must run before the two registrations below so the parent's entries exist too.
		// Reading TEXTURE or ANIMATION depends on this registration having run.
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "stalkertextureremastered");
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

	public static AttributeSupplier.Builder createAttributes() {
		// Adds no attributes of its own; it returns Mob's builder as is.
		return Mob.m_21552_();
	}

	private PlayState movementPredicate(AnimationState<?> event) {
		if (event.isMoving()) {
			return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState procedurePredicate(AnimationState<?> event) {
		// Once the requested animation is handed to the controller, the field is reset so the same
		// request is not applied again on the next evaluation. CONTINUE is returned either way.
		if (!animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			animationprocedure = "empty";
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Each controller gets a 4-tick transition when it changes animation.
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
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
