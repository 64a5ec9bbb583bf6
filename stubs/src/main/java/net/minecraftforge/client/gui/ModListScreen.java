// Stand-in for Forge 1.20.1's ModListScreen: its title; Escape returns to the screen it came from.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.BackScreen;
import net.minecraft.client.gui.screens.Screen;

public class ModListScreen extends BackScreen {
	public ModListScreen(Screen lastScreen) {
		super("Mods", lastScreen);
	}
}
