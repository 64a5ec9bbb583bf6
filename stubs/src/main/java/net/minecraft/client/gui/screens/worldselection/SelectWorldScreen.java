// Stand-in for Minecraft 1.20.1's SelectWorldScreen (the world list): its title; Escape returns to the screen it came from.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.BackScreen;
import net.minecraft.client.gui.screens.Screen;

public class SelectWorldScreen extends BackScreen {
	public SelectWorldScreen(Screen lastScreen) {
		super("Select World", lastScreen);
	}
}
