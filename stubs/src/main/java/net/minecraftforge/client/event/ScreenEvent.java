// Stand-in for Forge 1.20.1's ScreenEvent: a screen's init, render, background and key press events.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public abstract static class Init extends ScreenEvent {
		private final List<GuiEventListener> listeners;

		protected Init(Screen screen, List<GuiEventListener> listeners) {
			super(screen);
			this.listeners = listeners;
		}

		public List<GuiEventListener> getListenersList() {
			return Collections.unmodifiableList(listeners);
		}

		/**
		 * This appends only to the list given at construction, while Forge's Init hands the
		 * listener to the screen through a callback.
		 */
		public void addListener(GuiEventListener listener) {
			listeners.add(listener);
		}

		public static class Post extends Init {
			public Post(Screen screen, List<GuiEventListener> listeners) {
				super(screen, listeners);
			}
		}
	}

	public abstract static class Render extends ScreenEvent {
		private final GuiGraphics graphics;
		private final int mouseX, mouseY;

		/**
		 * No partial tick is carried, though Forge's Render events also give one.
		 */
		protected Render(Screen screen, GuiGraphics graphics, int mouseX, int mouseY) {
			super(screen);
			this.graphics = graphics;
			this.mouseX = mouseX;
			this.mouseY = mouseY;
		}

		public GuiGraphics getGuiGraphics() {
			return graphics;
		}

		public int getMouseX() {
			return mouseX;
		}

		public int getMouseY() {
			return mouseY;
		}

		@Cancelable
		public static class Pre extends Render {
			public Pre(Screen screen, GuiGraphics graphics, int mouseX, int mouseY) {
				super(screen, graphics, mouseX, mouseY);
			}
		}

		public static class Post extends Render {
			public Post(Screen screen, GuiGraphics graphics, int mouseX, int mouseY) {
				super(screen, graphics, mouseX, mouseY);
			}
		}
	}

	public static class BackgroundRendered extends ScreenEvent {
		private final GuiGraphics graphics;

		public BackgroundRendered(Screen screen, GuiGraphics graphics) {
			super(screen);
			this.graphics = graphics;
		}

		public GuiGraphics getGuiGraphics() {
			return graphics;
		}
	}

	public abstract static class KeyPressed extends ScreenEvent {
		private final int keyCode;

		/**
		 * Only the key code is kept; Forge's KeyPressed also carries the scan code and modifiers.
		 */
		protected KeyPressed(Screen screen, int keyCode) {
			super(screen);
			this.keyCode = keyCode;
		}

		public int getKeyCode() {
			return keyCode;
		}

		@Cancelable
		public static class Pre extends KeyPressed {
			public Pre(Screen screen, int keyCode) {
				super(screen, keyCode);
			}
		}
	}
}
