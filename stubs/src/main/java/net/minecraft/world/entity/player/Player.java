// Stand-in for Minecraft 1.20.1's Player: a named living entity that receives chat and action-bar messages.
package net.minecraft.world.entity.player;

import net.minecraft.client.main.Output;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final String name;

	protected Player(Level level, String name) {
		super(EntityType.f_20532_, level);
		this.name = name;
	}

	@Override
	public String describe() {
		return name;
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

	public void m_240418_(Component message, boolean actionBar) {
		Output.line((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
	}

	private volatile boolean sprinting;

	public boolean m_20142_() {
		return sprinting;
	}

	public void m_6858_(boolean sprinting) {
		this.sprinting = sprinting;
	}
}
