// Stand-in for Forge 1.20.1's RenderGuiEvent: fired after the whole HUD is drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiEvent extends Event {
	private final GuiGraphics graphics;

	protected RenderGuiEvent(GuiGraphics graphics) {
		this.graphics = graphics;
	}

	public GuiGraphics getGuiGraphics() {
		return graphics;
	}

	public static class Post extends RenderGuiEvent {
		public Post(GuiGraphics graphics) {
			super(graphics);
		}
	}
}
