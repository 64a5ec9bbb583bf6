// Stand-in for Minecraft 1.20.1's ServerPlayer: the player as the integrated server holds it.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.client.Minecraft;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	private final int permissionLevel;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
		super(level, name);
		this.f_8924_ = server;
		this.permissionLevel = permissionLevel;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	@Override
	protected int m_8088_() {
		return permissionLevel;
	}

	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

	// The language the player's client is set to.
	public String getLanguage() {
		return Minecraft.m_91087_().f_91066_.f_92075_;
	}

	@Override
	public boolean m_6999_() {
		return f_8924_.m_129892_().gameRules.get("sendCommandFeedback").equals("true");
	}
}
