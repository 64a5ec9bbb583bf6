package net.mcreator.thestalker;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.main.Output;

/**
 * Boots the game once per test JVM, as the console does, into a temporary game directory, and
 * runs console lines, returning what they printed.
 */
public final class Game {
	/** What the load printed. */
	public static final List<String> BOOT;

	static {
		try {
			System.setProperty("fml.gameDir", Files.createTempDirectory("stalker-run").toString());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		Main.boot();
		BOOT = Output.since(0);
	}

	public static List<String> run(String... lines) {
		int mark = Output.mark();
		for (String line : lines)
			Main.run(line);
		return Output.since(mark);
	}

	public static long count(List<String> out, String prefix) {
		return out.stream().filter(l -> l.startsWith(prefix)).count();
	}
}
