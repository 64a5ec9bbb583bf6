// Stand-in for Minecraft 1.20.1's Player: a named living entity (eyes at 1.62, 0.4 when swimming) that receives chat and action-bar messages.
package net.minecraft.world.entity.player;

import net.minecraft.client.main.Output;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import com.mojang.authlib.GameProfile;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
	private final String name;
	private String actionBarText;
	private int actionBarSent;

	protected Player(Level level, String name) {
		super(EntityType.f_20532_, level);
		this.name = name;
	}

	@Override
	public String describe() {
		return name;
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_(name);
	}

	@Override
	public float m_20192_() {
		return m_20089_() == Pose.SWIMMING ? 0.4F : 1.62F;
	}

	@Override
	public boolean m_6999_() {
		return true;
	}

	@Override
	public boolean m_7028_() {
		return true;
	}

	@Override
	public void m_213846_(Component message) {
		Output.line("[chat] " + message.getString());
	}

	// An action-bar text stays shown for 60 ticks; sending the same text again while it shows only
	// keeps it there, so it prints when it changes or comes back after it was gone.
	public void m_240418_(Component message, boolean actionBar) {
		String text = message.getString();
		if (actionBar && text.equals(actionBarText) && f_19797_ - actionBarSent < 60) {
			actionBarSent = f_19797_;
			return;
		}
		if (actionBar) {
			actionBarText = text;
			actionBarSent = f_19797_;
		}
		Output.line((actionBar ? "[actionbar] " : "[chat] ") + text);
	}

	public void m_5661_(Component message, boolean actionBar) {
		m_240418_(message, actionBar);
	}

	private volatile boolean sprinting;

	public boolean m_20142_() {
		return sprinting;
	}

	public void m_6858_(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	public AbstractContainerMenu f_36096_;

	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	public GameProfile m_36316_() {
		return new GameProfile(m_20148_(), name);
	}

	@Override
	public ItemStack m_21120_(InteractionHand hand) {
		return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND);
	}

	@Override
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND, stack);
	}

	// Thrown from just below the eyes.
	public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
		if (stack.m_41619_())
			return null;
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
		m_9236_().m_7967_(item);
		return item;
	}

	public void m_6915_() {
		f_36096_ = null;
	}

	@Override
	public void m_8119_() {
		if (m_5803_())
			sleepCounter = Math.min(100, sleepCounter + 1);
		else if (sleepCounter > 0 && ++sleepCounter >= 110)
			sleepCounter = 0;
		super.m_8119_();
		inventory.m_36068_();
	}

	// The sleep timer: ticks in bed (at most 100), then counting on to 110 after getting up.
	private int sleepCounter;

	public int m_36318_() {
		return sleepCounter;
	}

	// As going to bed does, the timer starts again.
	@Override
	public void m_5802_(BlockPos pos) {
		sleepCounter = 0;
		super.m_5802_(pos);
	}

	// A sound that only this player hears, where it stands.
	public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (!m_9236_().m_5776_() && sound != null)
			Output.line("[sound] " + sound.m_11660_() + " at " + Output.at(m_20185_(), m_20186_(), m_20189_()));
	}

	public boolean m_7500_() {
		return abilities.f_35937_;
	}

	public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
		MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
		m_5796_();
		sleepCounter = wakeImmediately ? 0 : 100;
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		m_5661_(message, actionBar);
	}
}
