// Stand-in for Minecraft 1.20.1's Window: the default 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
	private final int width = 427, height = 240;

	public int m_85445_() {
		return width;
	}

	public int m_85446_() {
		return height;
	}
}
