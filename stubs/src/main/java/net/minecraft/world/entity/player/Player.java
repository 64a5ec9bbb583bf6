// Stand-in for Minecraft 1.20.1's Player: a named living entity (eyes at 1.62) that receives chat and action-bar messages.
package net.minecraft.world.entity.player;

import net.minecraft.client.main.Output;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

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
		return 1.62F;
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

	// A sound that only this player hears, where it stands.
	public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (!m_9236_().m_5776_() && sound != null)
			Output.line("[sound] " + sound.m_11660_() + " at " + Output.at(m_20185_(), m_20186_(), m_20189_()));
	}

	public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
		MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
		m_5796_();
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		m_5661_(message, actionBar);
	}
}
