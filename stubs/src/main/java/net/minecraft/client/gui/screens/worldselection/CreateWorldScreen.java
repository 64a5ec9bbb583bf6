// Stand-in for Minecraft 1.20.1's CreateWorldScreen: a screen class the mod recognises (nothing here opens it).
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
	private CreateWorldScreen() {
		super(Component.m_237113_("Create New World"));
	}
}
