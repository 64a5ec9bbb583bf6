// Stand-in for Minecraft 1.20.1's MinecraftServer: the integrated server's levels (the overworld and each datapack dimension), players, commands and work queue.
package net.minecraft.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import net.minecraft.client.main.Output;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	private final BlockingQueue<Runnable> work = new LinkedBlockingQueue<>();
	private final Commands commands = new Commands();
	private Thread thread;

	public MinecraftServer() {
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
		try (ScanResult data = new ClassGraph().acceptPaths("data").scan()) {
			loadDimensions(data);
			loadMusicDiscs(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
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

	/**
	 * Every player gets permission level 4 here, whatever the game's ops list would give.
	 */
	public ServerPlayer login(String name, double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(this, m_129783_(), name, 4);
		player.m_7678_(x, y, z, 0, 0);
		m_129783_().m_7967_(player);
		players.add(player);
		return player;
	}

	/**
	 * Always queued here; the game's execute runs a task at once when called on the server thread.
	 */
	public void execute(Runnable task) {
		work.add(task);
	}

	/**
	 * False until tickServer first runs, unlike the game, whose server thread is set when the
	 * server starts.
	 */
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

	public final StructureTemplateManager structureManager = new StructureTemplateManager();

	// A level for each data/<ns>/dimension/<path>.json on the classpath whose dimension type is vanilla or
	// ships as data/<ns>/dimension_type/<path>.json; such a level starts empty.
	private void loadDimensions(ScanResult data) throws IOException {
		Pattern name = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json");
		for (Resource file : data.getResourcesMatchingPattern(name)) {
			Matcher m = name.matcher(file.getPath());
			m.matches();
			ResourceLocation type = new ResourceLocation(JsonParser.parseString(file.getContentAsString()).getAsJsonObject().get("type").getAsString());
			String typePath = "dimension_type/" + type.m_135815_() + ".json";
			if (!type.m_135827_().equals("minecraft") && getClass().getResource("/data/" + type.m_135827_() + "/" + typePath) == null) {
				Output.line("[missing resource] " + type.m_135827_() + ":" + typePath);
				continue;
			}
			ResourceKey<Level> key = ResourceKey.m_135785_(Level.DIMENSION_REGISTRY, new ResourceLocation(m.group(1), m.group(2)));
			levels.put(key, new ServerLevel(this, key));
		}
	}

	// The members of #minecraft:music_discs from every data/minecraft/tags/items/music_discs.json on the classpath.
	private void loadMusicDiscs(ScanResult data) throws IOException {
		// The tag file's "replace" field is not read here, unlike the game's tag loader.
		for (Resource file : data.getResourcesWithPath("data/minecraft/tags/items/music_discs.json"))
			for (JsonElement value : JsonParser.parseString(file.getContentAsString()).getAsJsonObject().getAsJsonArray("values"))
				ItemTags.f_13158_.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation(value.getAsString())));
	}

	// Until the given time, runs work as it is queued, as the game's server does while it waits for its next tick.
	public void runQueuedWork(long untilNanos) throws InterruptedException {
		for (Runnable task; (task = work.poll(untilNanos - System.nanoTime(), TimeUnit.NANOSECONDS)) != null;)
			task.run();
	}
}
