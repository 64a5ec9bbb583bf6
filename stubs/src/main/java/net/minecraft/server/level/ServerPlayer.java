// Stand-in for Minecraft 1.20.1's ServerPlayer: the player as the integrated server holds it.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;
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

	@Override
	public boolean m_6999_() {
		return f_8924_.m_129892_().gameRules.get("sendCommandFeedback").equals("true");
	}

	// As the game's connection does it (into another level, the player goes over to it); the server then
	// waits for the client to take the new position.
	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		if (level != m_9236_()) {
			m_9236_().removeEntity(this);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yRot, xRot);
		f_8906_.awaitingPositionFromClient = true;
	}

	// When the player does die (no handler cancelled the death), the client is told and shows the death screen.
	@Override
	public void m_6667_(DamageSource source) {
		boolean dead = f_20890_;
		super.m_6667_(source);
		if (!dead && f_20890_)
			f_8906_.m_9829_(new Packet<ClientGamePacketListener>() {
				@Override
				public void m_5797_(ClientGamePacketListener listener) {
					Minecraft.m_91087_().m_91152_(new DeathScreen());
				}
			});
	}

	// As the game's respawn, which puts a new player at the world spawn (where players log in): alive
	// at full health, without effects, standing, still; of the persistent data only the PlayerPersisted part stays.
	public void respawn() {
		f_20890_ = false;
		m_21153_(m_21233_());
		m_21219_();
		m_20124_(Pose.STANDING);
		f_19794_ = false;
		m_20242_(false);
		m_20256_(Vec3.f_82478_);
		CompoundTag data = getPersistentData();
		for (String key : new ArrayList<>(data.m_128431_()))
			if (!key.equals(PERSISTED_NBT_TAG))
				data.m_128473_(key);
		m_8999_(f_8924_.m_129783_(), 0.5, 64, 0.5, 0, 0);
	}
}
