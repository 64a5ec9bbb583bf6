// Stand-in for Minecraft 1.20.1's ServerLevel: a level of the integrated server, ticked by it.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Output;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<BlockTick> blockTicks = new CopyOnWriteArrayList<>();

	private record BlockTick(BlockPos pos, Block block, long due) {
	}

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	public void m_8615_(long time) {
		dayTime = time;
	}

	public Iterable<Entity> m_8583_() {
		return entities;
	}

	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		Output.line("[particle] " + particle.m_6012_() + " x" + count + " at " + Output.at(x, y, z));
		Minecraft.m_91087_().f_91061_.send(particle, x, y, z, count, dx, dy, dz, speed);
		// Always 1 here; the game returns how many players it sent the particles to.
		return 1;
	}

	public List<ServerPlayer> m_6907_() {
		return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
	}

	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
		gameTime++;
		// Day time always advances here; the game holds it while the doDaylightCycle rule is off.
		dayTime++;
		runBlockTicks();
		for (Entity e : entities) {
			if (!(e instanceof ServerPlayer) && !e.m_213877_())
				e.m_8119_();
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
	}

	// A tick already waiting for the same block at the same position is not scheduled twice.
	@Override
	public void m_186460_(BlockPos pos, Block block, int delay) {
		if (blockTicks.stream().noneMatch(t -> t.pos.equals(pos) && t.block == block))
			blockTicks.add(new BlockTick(pos.m_7949_(), block, gameTime + delay));
	}

	// Due ticks run in the order they were scheduled, and only if the block is still there.
	private void runBlockTicks() {
		// Unlike the game, which sorts due ticks by due time and then priority, a tick due earlier
		// but scheduled later runs after one scheduled earlier.
		for (BlockTick t : blockTicks) {
			if (t.due > gameTime || !blockTicks.remove(t))
				continue;
			BlockState state = m_8055_(t.pos);
			if (state.m_60713_(t.block))
				t.block.m_213897_(state, this, t.pos, f_46441_);
		}
	}

	public StructureTemplateManager m_215082_() {
		return server.structureManager;
	}

	public ServerLevel m_6018_() {
		return this;
	}

	public Entity m_8791_(UUID uuid) {
		for (Entity e : entities)
			if (e.m_20148_().equals(uuid))
				return e;
		return null;
	}

	public Entity getEntity(UUID uuid) {
		return m_8791_(uuid);
	}
}
