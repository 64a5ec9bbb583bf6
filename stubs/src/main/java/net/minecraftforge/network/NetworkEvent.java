// Stand-in for Forge 1.20.1's NetworkEvent: the context a received packet is handled in (who sent it to the server; work queued for the receiving side's next tick).
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final ServerPlayer sender;
		private boolean handled;

		// A packet to the server has the player who sent it; one to the client has none.
		public Context(ServerPlayer sender) {
			this.sender = sender;
		}

		public ServerPlayer getSender() {
			return sender;
		}

		public void enqueueWork(Runnable work) {
			if (sender != null)
				sender.f_8924_.execute(work);
			else
				Minecraft.m_91087_().execute(work);
		}

		public void setPacketHandled(boolean handled) {
			this.handled = handled;
		}
	}
}
