// Stand-in for Minecraft 1.20.1's DeathScreen: "You Died!" and a Respawn button; it does not pause the game and Escape does not close it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
	public DeathScreen() {
		super(Component.m_237113_("You Died!"));
	}

	@Override
	protected void m_7856_() {
		m_142416_(Button.m_253074_(Component.m_237113_("Respawn"), b -> {
			f_96541_.f_91074_.f_108617_.player.respawn();
			f_96541_.m_91152_(null);
		}).m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 72, 200, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 30, 0xFFFFFF);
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
