// Stand-in host's client verbs (frame, screen, click, key, scroll) and its report of config files written ([file]).
package net.minecraft.client.main;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

public class ClientConsole {
	private static final long START = ManagementFactory.getRuntimeMXBean().getStartTime();
	private static final Map<Path, FileTime> SEEN = new HashMap<>();

	public static void run(String[] w) {
		Minecraft mc = Minecraft.m_91087_();
		Screen screen = mc.f_91080_;
		switch (w[0]) {
			case "frame" -> mc.frame();
			case "screen" -> mc.m_91152_(switch (w[1]) {
				case "title" -> new TitleScreen();
				case "options" -> new OptionsScreen(screen, mc.f_91066_);
				case "pause" -> new PauseScreen();
				case "none" -> null;
				default -> throw new IllegalArgumentException("unknown screen " + w[1]);
			});
			case "key" -> {
				int key = Integer.parseInt(w[1]);
				if (screen != null) {
					// A key reaches the screen with scan code and modifiers of 0, where the game's
					// keyboard handler passes the real ones.
					if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key)))
						screen.m_7933_(key, 0, 0);
				} else if (key == 256) {
					mc.m_91152_(new PauseScreen());
				} else if (key == 341) {
					// Sprint, as with the game's "Sprint: Toggle" option.
					Main.player.m_6858_(!Main.player.m_20142_());
				} else if (key == 81 && !Main.player.m_21205_().m_41619_()) {
					// Drop: one item of the held stack is thrown, as with the game's drop key.
					ItemStack one = Main.player.m_21205_().m_41777_();
					one.m_41764_(1);
					Main.player.m_21205_().m_41774_(1);
					Main.player.m_36176_(one, false);
				}
			}
			case "click" -> {
				String label = String.join(" ", List.of(w).subList(1, w.length));
				List<AbstractWidget> shown = screen == null ? List.of() : screen.m_6702_().stream().filter(c -> c instanceof AbstractWidget a && a.f_93624_).map(c -> (AbstractWidget) c).toList();
				AbstractWidget widget = label.startsWith("#") ? shown.get(Integer.parseInt(label.substring(1)) - 1)
						: shown.stream().filter(a -> a.m_6035_().getString().contains(label)).findFirst().orElseThrow(() -> new IllegalArgumentException("no widget '" + label + "'"));
				mc.mouseX = widget.m_252754_() + widget.m_5711_() / 2;
				mc.mouseY = widget.m_252907_() + widget.m_93694_() / 2;
				// The click reaches the screen without Forge's mouse-button screen events, which
				// the game posts around it.
				screen.m_6375_(mc.mouseX, mc.mouseY, 0);
			}
			case "scroll" -> {
				// The amount goes as given, not scaled by the mouse wheel sensitivity option as in
				// the game.
				if (screen != null)
					screen.m_6050_(mc.mouseX, mc.mouseY, Double.parseDouble(w[1]));
			}
		}
	}

	public static void files() {
		Path dir = FMLPaths.CONFIGDIR.get();
		try (Stream<Path> list = Files.list(dir)) {
			for (Path file : list.sorted().toList()) {
				FileTime time = Files.getLastModifiedTime(file);
				if (!time.equals(SEEN.put(file, time)) && time.toMillis() >= START)
					Output.line("[file] " + FMLPaths.GAMEDIR.get().relativize(file).toString().replace('\\', '/') + " written");
			}
		} catch (IOException e) {
			Output.line("[console error] " + e.getMessage());
		}
	}
}
