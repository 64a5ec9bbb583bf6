/*
 * Drives the booted game through Game.run's text commands and checks client-side features by the
 * output lines each run returns: night fog and gamma, camera sway, the day and hour overlay, the
 * nightfall transition screen, the settings, main menu and microphone screens, translated texts,
 * and reading back the settings files. All tests share one running game, so each test puts back
 * what it changes. The @AfterEach method resets day time and screens. Static flags on
 * ConfigurationProcedure and CustomMainMenuProcedure, the language code and the system property
 * are restored in finally blocks. The private helpers only filter output lines or read the camera
 * line over several frames.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.procedures.ConfigurationProcedure;
import net.mcreator.thestalker.procedures.CustomMainMenuProcedure;
import net.mcreator.thestalker.procedures.VoiceChatDetectProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

class ClientSideTest {
	/** Boots the game before any test reads its paths or player. */
	private static final List<String> BOOT = Game.BOOT;

	/** Day time 1000 with no screen open: the login's microphone screen and any day/night screen have come and gone. */
	@AfterEach
	void dayWithNoScreen() {
		// Screens are closed twice because the ticks in between can open a new screen, such as the
		// login microphone screen or a nightfall screen, and the second close removes it.
		Game.run("/time set 1000", "screen none", "tick 2", "screen none");
	}

	/**
	 * The closing quote and " at " are part of the match, so "NIGHT " matches only a draw whose
	 * whole text is "NIGHT ", not "NIGHT 1".
	 */
	private static boolean drawn(List<String> out, String text) {
		return out.stream().anyMatch(l -> l.startsWith("[draw] text '" + text + "' at "));
	}

	/**
	 * Keeps only screen-change lines, so assertions about which screens opened and in what order
	 * ignore draws, sounds and other output.
	 */
	private static List<String> screens(List<String> out) {
		return out.stream().filter(l -> l.startsWith("[screen]")).toList();
	}

	/**
	 * Runs one frame at a time and keeps the largest absolute value of the fourth space-separated
	 * field of any camera line, which the sway test uses as the roll. A frame with no camera line
	 * adds nothing, and zero frames returns 0.
	 */
	private static double maxRoll(int frames) {
		double max = 0;
		for (int i = 0; i < frames; i++)
			for (String l : Game.run("frame"))
				if (l.startsWith("[camera] "))
					max = Math.max(max, Math.abs(Double.parseDouble(l.split(" ")[3])));
		return max;
	}

	@Test
	void nightDarkensTheViewAndDayGivesTheBrightnessBack() {
		OptionInstance<Double> gamma = Minecraft.m_91087_().f_91066_.m_231927_();
		Game.run("/time set 1000", "tick");
		// The value seen in daylight, so the later checks can require that exact value to come
		// back rather than any default.
		double before = gamma.m_231551_();
		List<String> out = Game.run("/time set 18000", "tick", "frame");
		// At day time 18000 the gamma option is printed as 0.0, the fog becomes a near black
		// sphere from 6 to 45, and its colour is all zeros.
		assertTrue(out.containsAll(List.of("[option] gamma 0.0", "[fog] 6.0 45.0 SPHERE", "[fogcolor] 0.00 0.00 0.00")), out::toString);
		out = Game.run("/time set 1000", "tick", "frame");
		// The gamma line is built with Double's string form, so the restored value must match the
		// saved one exactly, not approximately.
		assertTrue(out.containsAll(List.of("[option] gamma " + before, "[fog] 172.8 192.0 CYLINDER")), out::toString);
		assertEquals(before, gamma.m_231551_());
		// Day time 23000 is still night; 23001 is not.
		assertTrue(Game.run("/time set 22999", "tick", "frame").contains("[fog] 6.0 45.0 SPHERE"));
		out = Game.run("tick", "frame");
		assertTrue(out.contains("[fog] 172.8 192.0 CYLINDER") && out.contains("[option] gamma " + before), out::toString);
	}

	@Test
	void theCameraSwaysMoreWhenWalkingAndMoreStillWhenSprinting() {
		dayWithNoScreen();
		// Position saved so it can be put back after walking.
		double x = Main.player.m_20185_(), y = Main.player.m_20186_(), z = Main.player.m_20189_();
		// Brings the player to a fixed starting state, so each later press of the same key changes
		// the state only around the sprint measurement.
		if (Main.player.m_20142_())
			Game.run("key 341");
		Game.run("walk 0 0", "tick");
		double idle = maxRoll(40);
		Game.run("walk 0.2 0", "tick");
		double walking = maxRoll(40);
		Game.run("key 341", "tick");
		double sprinting = maxRoll(40);
		Game.run("key 341", "walk 0 0", "tick");
		// Restored before the assertion so that a failed bound still leaves the shared player
		// where it started.
		Main.player.m_6034_(x, y, z);
		assertTrue(idle <= 0.08 && walking > 0.4 && walking <= 0.55 && sprinting > 1.2, idle + " " + walking + " " + sprinting);
		// A pause screen freezes the sway.
		Game.run("screen pause");
		// Under a pause screen two frames in a row must print identical camera lines; a sway that
		// kept moving would change the roll between them.
		List<String> first = Game.run("frame"), second = Game.run("frame");
		assertEquals(first.stream().filter(l -> l.startsWith("[camera]")).toList(), second.stream().filter(l -> l.startsWith("[camera]")).toList());
	}

	@Test
	void theHourOverlayShowsTheDayOrNightAndTheHour() {
		List<String> out = Game.run("/time set 0", "tick", "frame");
		assertTrue(drawn(out, "DAY 1") && drawn(out, "6 AM"), out::toString);
		out = Game.run("/time set 18000", "tick", "frame");
		assertTrue(drawn(out, "NIGHT 1") && drawn(out, "2 AM"), out::toString);
		// Night runs 13000 to 23499 in 1750-tick hours; from 23500 it is the next morning's 6 AM.
		out = Game.run("/time set 12999", "tick", "frame");
		assertTrue(drawn(out, "NIGHT 1") && drawn(out, "12 AM"), out::toString);
		out = Game.run("/time set 23498", "tick", "frame");
		assertTrue(drawn(out, "NIGHT 1") && drawn(out, "5 AM"), out::toString);
		out = Game.run("tick", "frame");
		assertTrue(drawn(out, "DAY 2") && drawn(out, "6 AM"), out::toString);
		out = Game.run("/time set 35999", "tick", "frame");
		assertTrue(drawn(out, "DAY 2") && drawn(out, "5 PM"), out::toString);
	}

	@Test
	void nightfallOpensTheTransitionScreenWhichClosesItselfAfter111Ticks() {
		dayWithNoScreen();
		// Ten ticks before nightfall. The loop ticks one at a time until the transition screen
		// opens, and fails after about 20 ticks without it.
		Game.run("/time set 12990");
		for (int t = 0; !Game.run("tick").contains("[screen] FnafTransitionScreen"); t++)
			assertTrue(t < 20, "no transition screen");
		// Thirty ticks in, the screen draws "NIGHT " and the previous night's number over a full
		// black fill. Thirty ticks later the number is the current night read from the player's
		// persistent data.
		List<String> out = Game.run("tick 30", "frame");
		int night = Minecraft.m_91087_().f_91074_.getPersistentData().m_128451_("TheStalker_CurrentNight");
		assertTrue(drawn(out, "NIGHT ") && drawn(out, String.valueOf(night - 1)) && out.contains("[draw] fill 0,0 to 427,240 #FF000000"), out::toString);
		out = Game.run("tick 30", "frame");
		assertTrue(drawn(out, String.valueOf(night)) && !drawn(out, String.valueOf(night - 1)), out::toString);
		// With the tick that opened the screen, 1 + 30 + 30 + 49 = 110 ticks pass with no screen
		// change, and the 111th tick closes it.
		assertEquals(List.of(), screens(Game.run("tick 49")));
		assertEquals(List.of("[screen] none"), screens(Game.run("tick")));
		// With the transition turned off, a full day-to-night crossing opens no screen. The flag
		// is put back in finally because other tests rely on it.
		ConfigurationProcedure.dayNightTransition = false;
		try {
			assertEquals(List.of(), screens(Game.run("/time set 1000", "tick 3", "/time set 12990", "tick 20")));
		} finally {
			ConfigurationProcedure.dayNightTransition = true;
		}
	}

	@Test
	void theSettingsScreenTogglesEachValueIntoItsFile() throws Exception {
		Path file = FMLPaths.CONFIGDIR.get().resolve("the_stalker_settings.json");
		List<String> out = Game.run("screen none", "screen options", "frame");
		assertTrue(drawn(out, "The Stalker Horror Configuration"), out::toString);
		// Clicking the entry only switches to StalkerConfigScreen and prints nothing else.
		assertEquals(List.of("[screen] StalkerConfigScreen"), Game.run("click The Stalker Horror Configuration"));
		// Saved contents, compared after every toggle has been clicked twice.
		String before = Files.readString(file);
		List<String> labels = List.of("Initial Items", "Voice Detect", "Day/Night Transition");
		// Each click writes the settings file once and produces no other output.
		for (String label : labels)
			assertEquals(List.of("[file] config/the_stalker_settings.json written"), Game.run("click " + label));
		assertEquals("{\"initialItems\":false,\"voiceDetect\":false,\"dayNightTransition\":false}", Files.readString(file));
		assertFalse(ConfigurationProcedure.initialItems || ConfigurationProcedure.voiceDetect || ConfigurationProcedure.dayNightTransition);
		assertTrue(drawn(Game.run("frame"), "Voice Detect: Off"));
		for (String label : labels)
			Game.run("click " + label);
		// A second round of clicks turns each value back on, and the file must match the saved
		// text exactly, so the values are written in the same order each time.
		assertEquals(before, Files.readString(file));
		// The main menu toggle writes its own file, not the settings file.
		out = Game.run("click Custom Main Menu");
		assertEquals(List.of("[file] config/the_stalker_menu.json written"), out);
		assertTrue(CustomMainMenuProcedure.useNormalMenu);
		Game.run("click Custom Main Menu");
		assertFalse(CustomMainMenuProcedure.useNormalMenu);
		// One wheel step moves the rows up by one; the first one leaves the list.
		out = Game.run("scroll -1", "frame");
		assertTrue(out.contains("[draw] text 'Initial Items: On' at 176,56") && !drawn(out, "Custom Main Menu: On"), out::toString);
		// A row that has scrolled off the list no longer takes clicks, and the harness reports a
		// console error for it.
		assertEquals(List.of("[console error] no widget 'Custom Main Menu'"), Game.run("click Custom Main Menu"));
		assertEquals(List.of("[screen] OptionsScreen"), Game.run("click Back"));
	}

	@Test
	void theCustomMainMenuPlaysItsIntroThenOffersFiveTextButtons() {
		List<String> out = Game.run("screen title", "frame");
		// The title screen first shows the intro image with a click sound. The menu buttons are
		// not drawn yet, so clicking Options does nothing.
		assertTrue(out.contains("[blit] the_stalker:textures/gui/intro1.png") && out.contains("[sound] the_stalker:click at 0.0 0.0 0.0"), out::toString);
		assertFalse(drawn(out, "Singleplayer"));
		assertEquals(List.of(), Game.run("click Options"));
		out = Game.run("key 256", "frame");
		assertTrue(out.contains("[sound] the_stalker:menu at 0.0 0.0 0.0"), out::toString);
		// The pattern accepts background.png, background2.png or background3.png, and exactly one
		// of them must be drawn.
		assertEquals(1, out.stream().filter(l -> l.matches("\\[blit\\] the_stalker:textures/gui/background[23]?\\.png")).count(), out::toString);
		for (String label : List.of("Singleplayer", "Multiplayer", "Mods", "Options", "Quit Game"))
			assertTrue(drawn(out, label) || drawn(out, "> " + label + " <"), label);
		// The vanilla "Options..." button must be absent, and no resource may be reported missing.
		assertFalse(drawn(out, "Options...") || out.stream().anyMatch(l -> l.startsWith("[missing resource]")), out::toString);
		assertEquals(List.of("[screen] OptionsScreen"), Game.run("click Options"));
		// The menu's buttons take clicks once a frame has shown them.
		assertEquals(List.of("[screen] TitleScreen", "[screen] SelectWorldScreen"), screens(Game.run("screen title", "frame", "click Singleplayer")));
		assertEquals(List.of("[screen] TitleScreen", "[screen] ModListScreen"), screens(Game.run("screen title", "frame", "click Mods")));
		// With the normal menu selected, the vanilla button appears and no line names a
		// the_stalker resource.
		CustomMainMenuProcedure.useNormalMenu = true;
		try {
			out = Game.run("screen title", "frame");
			assertTrue(drawn(out, "Options...") && out.stream().noneMatch(l -> l.contains("the_stalker:")), out::toString);
		} finally {
			CustomMainMenuProcedure.useNormalMenu = false;
		}
	}

	@Test
	void theMicrophoneScreenOpensAtLoginAndTheLevelFollowsTheFile() throws Exception {
		dayWithNoScreen();
		// Posting the login event opens the microphone screen on the next tick.
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
		assertEquals(List.of("[screen] MicConfigScreen"), screens(Game.run("tick")));
		assertTrue(drawn(Game.run("frame"), "🎙 Device: Stand-in microphone"));
		// One press of each plus button moves sensitivity from 5.0 to 5.5 and the noise gate from
		// 12 to 14, and the minus buttons bring both back.
		Game.run("click + Sensibility", "click + Noise Filter");
		assertTrue(VoiceChatDetectProcedure.sensitivity == 5.5 && VoiceChatDetectProcedure.noiseGate == 14);
		Game.run("click - Sensibility", "click - Noise Filter");
		assertTrue(VoiceChatDetectProcedure.sensitivity == 5.0 && VoiceChatDetectProcedure.noiseGate == 12);
		// One second of a loud tone at 22050 Hz, then the line goes silent.
		byte[] pcm = new byte[22050 * 2];
		// Each sample is 8000 × sin(i × 0.125), stored as signed 16-bit little-endian, low byte
		// first, then the high byte.
		for (int i = 0; i < pcm.length / 2; i++) {
			short s = (short) (8000 * Math.sin(i * 0.125));
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		Path wav = Files.createTempFile("speech", ".wav");
		// The frame count is pcm.length / 2 = 22050 frames, one second at 22050 Hz, matching the
		// AudioFormat.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(22050, 16, 1, true, false), pcm.length / 2), AudioFileFormat.Type.WAVE, wav.toFile());
		CompoundTag data = Minecraft.m_91087_().f_91074_.getPersistentData();
		System.setProperty("stalker.mic", wav.toString());
		try {
			// Pressing the device button reopens the line (within the reader's one-second retry), which then reads the file.
			Game.run("click Device", "click Confirm");
			// Polls at most 30 times, 0.1 s apart, for about 3 s in all, until the talking flag is
			// set.
			for (int t = 0; t < 30 && !data.m_128471_("stalkerIsTalking"); t++)
				Game.run("wait 0.1");
			assertTrue(data.m_128471_("stalkerIsTalking") && data.m_128451_("stalkerVoiceLevel") > 15, data.toString());
			List<String> out = Game.run("frame");
			// While the voice is detected a meter is drawn starting at 28,219.
			assertTrue(out.stream().anyMatch(l -> l.matches("\\[draw\\] fill 28,219 to \\d+,226 #FF.*")), out::toString);
			// Two seconds later the one-second tone is long over, so the flag clears and the level
			// drops to 0.
			Game.run("wait 2");
			assertTrue(!data.m_128471_("stalkerIsTalking") && data.m_128451_("stalkerVoiceLevel") == 0, data.toString());
			assertTrue(drawn(Game.run("screen pause", "frame"), "🎙 Mic Configuration"));
			// With voice detection turned off, the pause screen must not offer the mic button, and
			// the flag and level stay at 0.
			ConfigurationProcedure.voiceDetect = false;
			out = Game.run("screen none", "screen pause", "frame", "screen none", "wait 0.3");
			assertFalse(drawn(out, "🎙 Mic Configuration"));
			assertTrue(!data.m_128471_("stalkerIsTalking") && data.m_128451_("stalkerVoiceLevel") == 0, data.toString());
		} finally {
			// Clears the property and turns detection back on even if an assertion failed.
			System.clearProperty("stalker.mic");
			ConfigurationProcedure.voiceDetect = true;
		}
	}

	@Test
	void theTextsFollowTheLanguageByItsPrefixAndFallBackToEnglish() {
		Minecraft mc = Minecraft.m_91087_();
		try {
			// The language code is set on the options directly. "es_MX" shows the Spanish texts
			// and "pt" the Portuguese "DIA 1". The codes in the loop have no texts of their own
			// and fall back to English.
			mc.f_91066_.f_92075_ = "es_MX";
			List<String> out = Game.run("/time set 0", "tick", "frame", "screen options", "frame");
			assertTrue(drawn(out, "DÍA 1") && drawn(out, "Configuración The Stalker Horror"), out::toString);
			mc.f_91066_.f_92075_ = "pt";
			assertTrue(drawn(Game.run("frame"), "DIA 1"));
			for (String unknown : List.of("ja_jp", "")) {
				mc.f_91066_.f_92075_ = unknown;
				out = Game.run("screen options", "frame");
				assertTrue(drawn(out, "DAY 1") && drawn(out, "The Stalker Horror Configuration"), out::toString);
			}
		} finally {
			mc.f_91066_.f_92075_ = "en_us";
		}
	}

	@Test
	void theSettingsFilesAreReadBackAndABrokenFileChangesNothing() throws Exception {
		Path file = FMLPaths.CONFIGDIR.get().resolve("the_stalker_settings.json"), menu = FMLPaths.CONFIGDIR.get().resolve("the_stalker_menu.json");
		// Loaded first so the static fields match the file on disk before the test edits it.
		ConfigurationProcedure.loadConfig();
		try {
			// A file without voiceDetect leaves that field at its current value, true, and applies
			// the two keys it does have.
			Files.writeString(file, "{\"initialItems\":false,\"dayNightTransition\":false}");
			ConfigurationProcedure.loadConfig();
			assertTrue(!ConfigurationProcedure.initialItems && ConfigurationProcedure.voiceDetect && !ConfigurationProcedure.dayNightTransition);
			// Text that is not JSON leaves every field as it was.
			Files.writeString(file, "not json");
			ConfigurationProcedure.loadConfig();
			assertTrue(!ConfigurationProcedure.initialItems && ConfigurationProcedure.voiceDetect && !ConfigurationProcedure.dayNightTransition);
			// With the file gone, loading writes a new file holding the current field values.
			Files.delete(file);
			ConfigurationProcedure.loadConfig();
			assertEquals("{\"initialItems\":false,\"voiceDetect\":true,\"dayNightTransition\":false}", Files.readString(file));
			Files.writeString(menu, "{\"useNormalMenu\":true}");
			CustomMainMenuProcedure.cargarConfiguracion();
			assertTrue(CustomMainMenuProcedure.useNormalMenu);
		} finally {
			// Puts back the defaults and rewrites both files, so later tests read the normal
			// settings.
			ConfigurationProcedure.initialItems = ConfigurationProcedure.dayNightTransition = true;
			ConfigurationProcedure.saveConfig();
			CustomMainMenuProcedure.useNormalMenu = false;
			CustomMainMenuProcedure.guardarConfiguracion();
		}
	}
}
