// Stand-in for Forge 1.20.1's FMLPaths: the game directory (system property fml.gameDir, default "run") and its config folder, created when asked for.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config");

	private final String relative;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	public Path get() {
		Path root = Paths.get(System.getProperty("fml.gameDir", "run")).toAbsolutePath().normalize();
		Path path = relative.isEmpty() ? root : root.resolve(relative);
		path.toFile().mkdirs();
		return path;
	}
}
