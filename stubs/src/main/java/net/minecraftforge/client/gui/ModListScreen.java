// Stand-in for Forge 1.20.1's ModListScreen: its title; Escape returns to the screen it came from.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen {
	private final Screen lastScreen;

	public ModListScreen(Screen lastScreen) {
		super(Component.m_237113_("Mods"));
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
