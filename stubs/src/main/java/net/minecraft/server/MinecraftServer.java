// Stand-in for Minecraft 1.20.1's MinecraftServer: the integrated server's levels, players, commands and work queue.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	private final BlockingQueue<Runnable> work = new LinkedBlockingQueue<>();
	private final Commands commands = new Commands();
	private Thread thread;

	public MinecraftServer() {
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public Iterable<ServerLevel> m_129785_() {
		return levels.values();
	}

	public Commands m_129892_() {
		return commands;
	}

	public Commands getCommands() {
		return m_129892_();
	}

	public List<ServerPlayer> players() {
		return players;
	}

	public ServerPlayer login(String name, double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(this, m_129783_(), name, 4);
		player.m_7678_(x, y, z, 0, 0);
		m_129783_().m_7967_(player);
		players.add(player);
		return player;
	}

	public void execute(Runnable task) {
		work.add(task);
	}

	public boolean isSameThread() {
		return Thread.currentThread() == thread;
	}

	public void tickServer() {
		thread = Thread.currentThread();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (int n = work.size(); n > 0; n--)
			work.poll().run();
		for (ServerLevel level : levels.values())
			level.tick();
		for (ServerPlayer player : new ArrayList<>(players)) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			player.m_8119_();
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	// Until the given time, runs work as it is queued, as the game's server does while it waits for its next tick.
	public void runQueuedWork(long untilNanos) throws InterruptedException {
		for (Runnable task; (task = work.poll(untilNanos - System.nanoTime(), TimeUnit.NANOSECONDS)) != null;)
			task.run();
	}
}
