// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection; what the server sends is handled on the client at once.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;

public class ServerGamePacketListenerImpl {
	@SuppressWarnings("unchecked")
	public void m_9829_(Packet<?> packet) {
		((Packet<ClientGamePacketListener>) packet).m_5797_(Minecraft.m_91087_().f_91074_.f_108617_);
	}
}
