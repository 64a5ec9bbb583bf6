// Stand-in for Minecraft 1.20.1's PauseScreen: the game menu with Back to Game and Options.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
	public PauseScreen() {
		super(Component.m_237113_("Game Menu"));
	}

	@Override
	protected void m_7856_() {
		// Only two buttons; the game's pause menu also has others, such as Save and Quit to Title.
		int x = f_96543_ / 2 - 102, y = f_96544_ / 4 + 8;
		m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> f_96541_.m_91152_(null)).m_252987_(x, y, 204, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(x, y + 72, 98, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 40, 0xFFFFFF);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
