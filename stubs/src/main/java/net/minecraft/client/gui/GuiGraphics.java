// Stand-in for Minecraft 1.20.1's GuiGraphics: records what is drawn ([draw] text and fill, [blit] or [missing resource]), placed by its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Output;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	private final PoseStack pose = new PoseStack();

	public PoseStack m_280168_() {
		return pose;
	}

	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		Output.line("[draw] text '" + text + "' at " + pose.x(x) + "," + pose.y(y));
		// The game returns one more than this when the text is drawn with a shadow.
		return x + font.m_92895_(text);
	}

	public void m_280137_(Font font, String text, int x, int y, int color) {
		m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
	}

	public void m_280653_(Font font, Component text, int x, int y, int color) {
		m_280137_(font, text.getString(), x, y, color);
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
		Output.line(String.format("[draw] fill %d,%d to %d,%d #%08X", pose.x(x1), pose.y(y1), pose.x(x2), pose.y(y2), color));
	}

	/**
	 * Does nothing here, while the game sets the shader colour that later drawing is tinted by.
	 */
	public void m_280246_(float red, float green, float blue, float alpha) {
	}

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()) != null;
		Output.line((found ? "[blit] " : "[missing resource] ") + texture);
	}
}
