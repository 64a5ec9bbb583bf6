// Stand-in for Minecraft 1.20.1's ServerPlayer: the player as the integrated server holds it.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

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

	private GameType gameType = GameType.SURVIVAL;

	// A creative player builds instantly; false when the mode was already that one.
	public boolean m_143403_(GameType type) {
		if (type == gameType)
			return false;
		gameType = type;
		m_150110_().f_35937_ = type == GameType.CREATIVE;
		return true;
	}

	// Into another level, the player leaves the old one's entity list for the new one's.
	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		if (level != m_9236_()) {
			m_9236_().removeEntity(this);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yRot, xRot);
	}
}
