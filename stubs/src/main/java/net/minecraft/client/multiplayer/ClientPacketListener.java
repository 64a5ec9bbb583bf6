// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client's connection to the integrated server, which runs what the client sends as its player.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener implements ClientGamePacketListener {
	public final ServerPlayer player;

	public ClientPacketListener(ServerPlayer player) {
		this.player = player;
	}

	public void m_246623_(String command) {
		player.f_8924_.m_129892_().m_230957_(player.m_20203_(), command);
	}
}
