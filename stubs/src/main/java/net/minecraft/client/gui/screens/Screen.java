// Stand-in for Minecraft 1.20.1's Screen (with Forge's init and background events): title, size, widgets, input, tick and render.
package net.minecraft.client.gui.screens;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
	protected final Component f_96539_;
	public int f_96543_, f_96544_;
	protected Minecraft f_96541_;
	protected Font f_96547_;
	private final List<GuiEventListener> children = new CopyOnWriteArrayList<>();

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	public final void m_6575_(Minecraft minecraft, int width, int height) {
		f_96541_ = minecraft;
		f_96547_ = minecraft.f_91062_;
		f_96543_ = width;
		f_96544_ = height;
		children.clear();
		m_7856_();
		// Only Init.Post is posted; Forge's Screen also posts a cancellable Init.Pre first.
		MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children));
	}

	protected void m_7856_() {
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		children.add(widget);
		return widget;
	}

	public List<? extends GuiEventListener> m_6702_() {
		return children;
	}

	public Minecraft getMinecraft() {
		return f_96541_;
	}

	public void m_86600_() {
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (GuiEventListener child : children)
			if (child instanceof AbstractWidget widget)
				widget.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	public void m_280273_(GuiGraphics graphics) {
		// Always a flat fill; the game fills a gradient only in a level and draws dirt otherwise.
		graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
		MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered(this, graphics));
	}

	public boolean m_6913_() {
		return true;
	}

	public boolean m_7043_() {
		return true;
	}

	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		return false;
	}

	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : children)
			if (child.m_6375_(mouseX, mouseY, button))
				return true;
		return false;
	}

	/**
	 * Always false; the game passes a scroll to the child under the mouse.
	 */
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		return false;
	}

	public void m_7861_() {
	}
}
