// Stand-in host's base of the vanilla screens opened from another (world list, server list, mod list): each draws its background and title, and Escape returns to the screen it came from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class BackScreen extends Screen {
	private final Screen lastScreen;

	protected BackScreen(String title, Screen lastScreen) {
		super(Component.m_237113_(title));
		this.lastScreen = lastScreen;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void m_7379_() {
		f_96541_.m_91152_(lastScreen);
	}
}
