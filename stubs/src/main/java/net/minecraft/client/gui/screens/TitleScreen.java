// Stand-in for Minecraft 1.20.1's TitleScreen (with Forge's Mods button): its buttons and version line; it does not pause.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.ModListScreen;

public class TitleScreen extends Screen {
	public TitleScreen() {
		super(Component.m_237113_("Title Screen"));
	}

	@Override
	protected void m_7856_() {
		// No Realms, language or accessibility buttons; the game's title screen has them.
		int x = f_96543_ / 2 - 100, y = f_96544_ / 4 + 48;
		m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), b -> f_96541_.m_91152_(new SelectWorldScreen(this))).m_252987_(x, y, 200, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"), b -> f_96541_.m_91152_(new JoinMultiplayerScreen(this))).m_252987_(x, y + 24, 200, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("Mods"), b -> f_96541_.m_91152_(new ModListScreen(this))).m_252987_(x, y + 48, 98, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("Options..."), b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(x, y + 84, 98, 20).m_253136_());
		m_142416_(Button.m_253074_(Component.m_237113_("Quit Game"), b -> f_96541_.m_91395_()).m_252987_(x + 102, y + 84, 98, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// No panorama, logo or splash text is drawn, unlike the game.
		graphics.m_280056_(f_96547_, "Minecraft 1.20.1", 2, f_96544_ - 10, 0xFFFFFF, true);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_6913_() {
		return false;
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
