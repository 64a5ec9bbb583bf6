// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player, mirroring the server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
	}

	public ClientPacketListener f_108617_;

	// Closes the menu on the server too, then the screen.
	@Override
	public void m_6915_() {
		f_108617_.player.m_6915_();
		super.m_6915_();
		Minecraft.m_91087_().m_91152_(null);
	}
}
