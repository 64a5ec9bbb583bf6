// Stand-in for Minecraft 1.20.1's ClientLevel: the client's copy of a server level (its time follows the server's; it sees the server's entities, and client-only entities stay here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final ServerLevel server;

	public ClientLevel(ServerLevel server) {
		super(server.m_46472_(), true);
		this.server = server;
	}

	public void sync() {
		dayTime = server.m_46468_();
		gameTime = server.m_46467_();
	}

	// The server level's entities (its players stand here as the client's own) and the client-only ones.
	@Override
	public List<Entity> entities() {
		List<Entity> all = new ArrayList<>(server.entities());
		all.removeIf(e -> e instanceof ServerPlayer);
		all.addAll(entities);
		return all;
	}
}
