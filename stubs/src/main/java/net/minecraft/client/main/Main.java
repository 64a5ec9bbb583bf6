// Stand-in for Minecraft 1.20.1's client entry point: loads the mod, starts the integrated server, logs in the player Dev and reads console verbs from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class Main {
	public static MinecraftServer server;
	public static ServerPlayer player;

	public static void main(String[] args) throws Exception {
		boot();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit") && Minecraft.m_91087_().running;)
			run(line);
		System.exit(0);
	}

	public static synchronized void boot() {
		if (server != null)
			return;
		ModLoader.load();
		server = new MinecraftServer();
		player = server.login("Dev", 0.5, 64, 0.5);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		Minecraft.m_91087_().login(player);
		ClientConsole.files();
	}

	public static void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
				case "" -> {
				}
				case "tick" -> {
					for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--)
						tick();
				}
				case "wait" -> {
					long end = System.nanoTime() + (long) (Double.parseDouble(w[1]) * 1e9);
					while (System.nanoTime() < end) {
						long next = System.nanoTime() + 50_000_000L;
						tick();
						Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
					}
				}
				case "frame", "screen", "click", "key", "scroll" -> ClientConsole.run(w);
				case "walk" -> player.m_20256_(new Vec3(Double.parseDouble(w[1]), 0, Double.parseDouble(w[2])));
				case "look" -> {
					player.m_146922_(Float.parseFloat(w[1]));
					player.m_146926_(Float.parseFloat(w[2]));
				}
				default -> {
					if (!w[0].startsWith("/"))
						throw new IllegalArgumentException("unknown verb " + w[0]);
					server.m_129892_().m_230957_(player.m_20203_(), line.trim());
				}
			}
		} catch (Exception e) {
			Output.line("[console error] " + e.getMessage());
		}
		ClientConsole.files();
	}

	public static void tick() {
		server.tickServer();
		Minecraft.m_91087_().tick();
	}
}
