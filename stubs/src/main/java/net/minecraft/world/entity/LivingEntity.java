// Stand-in for Minecraft 1.20.1's LivingEntity: attributes, health, hurt and death, effects that count down each tick, head and body rotation, line of sight and knockback.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.main.Output;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> effects = new ConcurrentHashMap<>();
	private final Map<Attribute, AttributeInstance> attributes;
	private volatile float health;
	protected boolean f_20890_;
	public int f_20917_, f_20916_;
	public float f_20883_, f_20885_;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = DefaultAttributes.m_22297_(type).createInstances();
		health = m_21233_();
	}

	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	public double m_21133_(Attribute attribute) {
		AttributeInstance instance = attributes.get(attribute);
		if (instance == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute);
		return instance.m_22135_();
	}

	public float m_21223_() {
		return health;
	}

	public void m_21153_(float value) {
		health = Math.max(0, Math.min(value, m_21233_()));
	}

	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	public boolean m_21224_() {
		return health <= 0;
	}

	@Override
	public boolean m_6084_() {
		return super.m_6084_() && health > 0;
	}

	// Adds an effect; a line is printed when it is new or its amplifier changes (not when only renewed).
	public boolean m_7292_(MobEffectInstance effect) {
		// The new instance replaces any old one outright, and the call always returns true; in
		// Minecraft an existing instance is updated instead (keeping the stronger or longer
		// effect), and the call can return false.
		MobEffectInstance old = effects.put(effect.m_19544_(), effect);
		if (!m_9236_().m_5776_() && (old == null || old.m_19564_() != effect.m_19564_()))
			Output.line("[effect] " + effect.m_19544_() + " " + effect.m_19564_() + " " + effect.m_19557_() + " on " + describe());
		return true;
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	public boolean m_21195_(MobEffect effect) {
		return effects.remove(effect) != null;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this)))
			return false;
		if (m_20147_() && !source.m_19385_().equals("genericKill") || m_9236_().m_5776_() || m_21224_())
			return false;
		f_20917_ = f_20916_ = 10;
		// The full amount comes off health: unlike Minecraft, there is no armor, enchantment or
		// absorption reduction, and no invulnerability window that blocks a second hit right after
		// the first.
		m_21153_(health - amount);
		SoundEvent sound = m_21224_() ? m_5592_() : m_7975_(source);
		if (sound != null)
			m_5496_(sound, 1.0F, 1.0F);
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	protected SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	protected SoundEvent m_5592_() {
		return null;
	}

	// Fires LivingDeathEvent (Forge does so before the game's own check that the entity is not dead
	// already); a mob that dies is removed at once rather than after its death animation.
	public void m_6667_(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || m_213877_() || f_20890_)
			return;
		f_20890_ = true;
		Output.line("[death] " + describe() + " by " + source);
		if (!(this instanceof Player))
			m_146870_();
	}

	// Knockback moves the entity at once, away from (x, z): there is no friction here to stop a push.
	public void m_147240_(double strength, double x, double z) {
		Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
		move(-push.f_82479_, 0.0, -push.f_82481_);
	}

	public float m_6080_() {
		return f_20885_;
	}

	public void m_5616_(float rot) {
		f_20885_ = rot;
	}

	public void m_5618_(float rot) {
		f_20883_ = rot;
	}

	public double m_20188_() {
		return m_20186_() + m_20192_();
	}

	// True when no block collision box lies on the line between the two entities' eyes (at most 128 apart).
	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_())
			return false;
		Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
		Vec3 to = new Vec3(other.m_20185_(), other instanceof LivingEntity l ? l.m_20188_() : other.m_20186_(), other.m_20189_());
		double length = to.distanceTo(from);
		if (length > 128.0)
			return false;
		int steps = (int) Math.ceil(length / 0.05);
		for (int i = 0; i <= steps; i++) {
			Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_(steps == 0 ? 0 : (double) i / steps));
			BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
			List<AABB> boxes = m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83299_();
			for (AABB b : boxes) {
				double x = p.f_82479_ - pos.m_123341_(), y = p.f_82480_ - pos.m_123342_(), z = p.f_82481_ - pos.m_123343_();
				if (x > b.f_82288_ && x < b.f_82291_ && y > b.f_82289_ && y < b.f_82292_ && z > b.f_82290_ && z < b.f_82293_)
					return false;
			}
		}
		return true;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		effects.values().removeIf(e -> !e.tickDown());
		if (f_20917_ > 0)
			f_20917_--;
		m_8107_();
	}

	public void m_8107_() {
		if (!m_9236_().m_5776_())
			m_6140_();
	}

	protected void m_6140_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		// Only attribute base values are read back; unlike Minecraft, Health, active effects, hurt
		// and death times and the sleeping position are not restored from the tag.
		ListTag list = tag.m_128437_("Attributes", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entry = list.m_128728_(i);
			Attribute attribute = Attributes.byId(entry.m_128461_("Name"));
			if (attribute != null && attributes.containsKey(attribute))
				attributes.get(attribute).m_22100_(entry.m_128459_("Base"));
		}
	}

	public float yBodyRot, yBodyRotO, yHeadRotO;
	private volatile BlockPos sleepingPos;

	@Override
	public void m_6074_() {
		m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
	}

	public boolean m_5803_() {
		return sleepingPos != null;
	}

	public Optional<BlockPos> m_21257_() {
		return Optional.ofNullable(sleepingPos);
	}

	// Lies down on the bed at pos (marked occupied), still.
	public void m_5802_(BlockPos pos) {
		BlockState state = m_9236_().m_8055_(pos);
		if (state.m_60734_() instanceof BedBlock)
			m_9236_().m_7731_(pos, state.m_61124_(BedBlock.f_49441_, true), 3);
		m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
		m_20256_(Vec3.f_82478_);
		sleepingPos = pos;
	}

	// Gets up: the bed is no longer occupied, and the sleeper stands on it.
	public void m_5796_() {
		BlockPos pos = sleepingPos;
		if (pos != null) {
			BlockState state = m_9236_().m_8055_(pos);
			if (state.m_60734_() instanceof BedBlock)
				m_9236_().m_7731_(pos, state.m_61124_(BedBlock.f_49441_, false), 3);
			// The sleeper is placed on the bed itself, whereas Minecraft looks for a free standing
			// spot beside the bed.
			m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5625, pos.m_123343_() + 0.5);
		}
		sleepingPos = null;
	}

	public boolean isSleeping() {
		return m_5803_();
	}

	public Optional<BlockPos> getSleepingPos() {
		return m_21257_();
	}

	public float f_20886_, f_20884_;
	private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};

	public ItemStack m_21120_(InteractionHand hand) {
		return hands[hand.ordinal()];
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		hands[hand.ordinal()] = stack;
	}

	public ItemStack m_21205_() {
		return m_21120_(InteractionHand.MAIN_HAND);
	}

	public ItemStack m_21206_() {
		return m_21120_(InteractionHand.OFF_HAND);
	}

	// The item in that hand broke: the client hears it.
	public void m_21190_(InteractionHand hand) {
		m_5496_(SoundEvents.f_12018_, 0.8F, 1.0F);
	}

	public boolean m_21219_() {
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}
}
