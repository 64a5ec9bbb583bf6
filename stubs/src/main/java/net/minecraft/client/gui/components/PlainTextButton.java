// Stand-in for Minecraft 1.20.1's PlainTextButton: a button drawn as its bare message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class PlainTextButton extends Button {
	private final Font font;

	public PlainTextButton(int x, int y, int width, int height, Component message, OnPress onPress, Font font) {
		super(x, y, width, height, message, onPress, f_252438_);
		this.font = font;
	}

	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// The message is always plain here, while the game underlines it while the button is
		// hovered or focused.
		if (!m_6035_().getString().isEmpty())
			graphics.m_280056_(font, m_6035_().getString(), m_252754_(), m_252907_(), 0xFFFFFF, false);
	}
}
