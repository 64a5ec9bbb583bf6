// Stand-in for Minecraft 1.20.1's Mob: a living entity with goal and target selectors (run each tick unless NoAI), a target, persistence, and a melee hit.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector f_21345_ = new GoalSelector();
	protected final GoalSelector f_21346_ = new GoalSelector();
	private volatile LivingEntity target;
	private boolean noAi, persistenceRequired;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (level != null && !level.m_5776_())
			m_8099_();
	}

	protected void m_8099_() {
	}

	public static AttributeSupplier.Builder m_21552_() {
		return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_).m_22268_(Attributes.f_22277_, 16.0);
	}

	public LivingEntity m_5448_() {
		return target;
	}

	public void m_6710_(LivingEntity target) {
		this.target = target;
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public void m_21530_() {
		persistenceRequired = true;
	}

	@Override
	protected final void m_6140_() {
		// Only the two selectors run, targets first; Minecraft's AI step also ticks sensing,
		// navigation and the move, look and jump controls.
		if (!noAi) {
			f_21346_.m_25373_();
			f_21345_.m_25373_();
		}
	}

	public boolean m_7327_(Entity target) {
		// Only the attack-damage attribute is dealt, unlike Minecraft, which adds enchantment
		// damage, knockback and fire.
		return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		noAi = tag.m_128471_("NoAI");
		persistenceRequired = tag.m_128471_("PersistenceRequired");
	}

	private final PathNavigation navigation = new PathNavigation(this);

	public PathNavigation m_21573_() {
		return navigation;
	}

	public void setNoAi(boolean noAi) {
		m_21557_(noAi);
	}

	// The game's own setup (left-handedness, a follow-range bonus) is not modelled; the group data goes on.
	public SpawnGroupData m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
		return data;
	}
}
