// Stand-in for Minecraft 1.20.1's Font: the default font's line height and advances (narrow characters as the game draws them, others 6).
package net.minecraft.client.gui;

public class Font {
	public final int f_92710_ = 9;

	public int m_92895_(String text) {
		return text.codePoints().map(c -> c == ' ' ? 4 : "i!.,:;|'".indexOf(c) >= 0 ? 2 : "l`".indexOf(c) >= 0 ? 3 : "It[]".indexOf(c) >= 0 ? 4 : "fk\"()*<>{}".indexOf(c) >= 0 ? 5 : 6).sum();
	}
}
