// Stand-in for Forge 1.20.1's RenderGuiOverlayEvent: fired after each HUD overlay is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
	private final Window window;
	private final GuiGraphics graphics;
	private final NamedGuiOverlay overlay;

	/**
	 * No partial tick is taken, so this stub lacks the getPartialTick that Forge's overlay event
	 * offers.
	 */
	protected RenderGuiOverlayEvent(Window window, GuiGraphics graphics, NamedGuiOverlay overlay) {
		this.window = window;
		this.graphics = graphics;
		this.overlay = overlay;
	}

	public Window getWindow() {
		return window;
	}

	public GuiGraphics getGuiGraphics() {
		return graphics;
	}

	public NamedGuiOverlay getOverlay() {
		return overlay;
	}

	public static class Post extends RenderGuiOverlayEvent {
		public Post(Window window, GuiGraphics graphics, NamedGuiOverlay overlay) {
			super(window, graphics, overlay);
		}
	}
}
