// Stand-in for Minecraft 1.20.1's SignText: the four lines of one side of a sign (each change gives a new SignText).
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public class SignText {
	private final Component[] messages;

	public SignText() {
		this(new Component[] {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")});
	}

	private SignText(Component[] messages) {
		this.messages = messages;
	}

	public Component m_276945_(int line, boolean filtered) {
		return messages[line];
	}

	public SignText m_276913_(int line, Component message) {
		Component[] changed = messages.clone();
		changed[line] = message;
		return new SignText(changed);
	}
}
