// Stand-in for Minecraft 1.20.1's JoinMultiplayerScreen (the server list): its title; Escape returns to the screen it came from.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.BackScreen;
import net.minecraft.client.gui.screens.Screen;

public class JoinMultiplayerScreen extends BackScreen {
	public JoinMultiplayerScreen(Screen lastScreen) {
		super("Play Multiplayer", lastScreen);
	}
}
