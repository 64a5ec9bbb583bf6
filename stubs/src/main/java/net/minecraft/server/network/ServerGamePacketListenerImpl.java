// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection; what the server sends the client's own player is handled on the client at once.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	@SuppressWarnings("unchecked")
	public void m_9829_(Packet<?> packet) {
		ClientPacketListener client = Minecraft.m_91087_().f_91074_.f_108617_;
		if (client.player == player)
			((Packet<ClientGamePacketListener>) packet).m_5797_(client);
	}

	// Set when the server moved the player, until the client has taken the new position; meanwhile the
	// player's uses on blocks are ignored.
	public volatile boolean awaitingPositionFromClient;
}
