// Stand-in for Minecraft 1.20.1's ClientLevel: the client's copy of a server level (its time follows the server's; its blocks, block entities, light and heights are read from it, but only chunks near its player count as loaded; it sees the server's entities, and client-only entities stay here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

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

	// Only the chunks within the render distance (12 chunks) of the client's player are loaded here.
	@Override
	public boolean m_46749_(BlockPos pos) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		return player != null && Math.max(Math.abs((pos.m_123341_() >> 4) - (player.m_20183_().m_123341_() >> 4)), Math.abs((pos.m_123343_() >> 4) - (player.m_20183_().m_123343_() >> 4))) <= 12;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return server.m_8055_(pos);
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return server.m_7702_(pos);
	}

	@Override
	public boolean m_45527_(BlockPos pos) {
		return server.m_45527_(pos);
	}

	@Override
	public int m_6924_(Heightmap.Types type, int x, int z) {
		return server.m_6924_(type, x, z);
	}

	@Override
	public int m_45517_(LightLayer layer, BlockPos pos) {
		return server.m_45517_(layer, pos);
	}
}
