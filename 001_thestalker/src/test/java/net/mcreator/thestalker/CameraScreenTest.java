package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.entity.StalkerCameraEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

class CameraScreenTest {
	// The player at (x, 64, z) holding a fresh camera panel; cameras placed by /setblock face north (yaw 180).
	private static void panelAt(double x, double z) {
		Game.run();
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_6021_(x, 64, z);
		Main.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		Game.run("look 0 0", "hold the_stalker:camera_panel");
	}

	private static double cameraYaw(List<String> out) {
		return Double.parseDouble(out.stream().filter(l -> l.startsWith("[camera] ")).findFirst().orElseThrow().split(" ")[1]);
	}

	// The camera screen's commands turn command feedback off for the whole game.
	@AfterEach
	void closeAndRestoreFeedback() {
		Game.run("screen none", "/gamerule sendCommandFeedback true");
	}

	@Test
	void cameraScreenSwitchesSummonsTheStalkerOnCommandAndGivesTheViewBack() {
		panelAt(30002.5, 4.5);
		Game.run("/setblock 30000 64 0 the_stalker:camera", "/setblock 30004 64 0 the_stalker:camera", "use 30000 64 0", "use 30004 64 0");
		List<String> out = Game.run("use", "frame");
		assertTrue(out.contains("[draw] text 'Camera 1 / 2' at 180,15") && out.contains("[blit] the_stalker:textures/screens/camerascreen.png"), out.toString());
		assertEquals(180, cameraYaw(out), 1);
		assertTrue(Game.run("click Next", "frame").contains("[draw] text 'Camera 2 / 2' at 180,15"));
		assertTrue(Game.run("click Previous", "frame").contains("[draw] text 'Camera 1 / 2' at 180,15"));

		out = Game.run("/stalkercamera", "tick", "click Next", "frame");
		// 5 ahead of camera 2 and 1.5 to its side, turned to look at the camera; no feedback reaches the chat.
		assertTrue(out.stream().anyMatch(l -> l.matches("\\[entity\\+\\] the_stalker:stalker_camera #\\d+ at 30003.0 64.1 -4.5")), out.toString());
		assertTrue(out.contains("[sound] minecraft:entity.warden.heartbeat at 30004.5 64.6 0.5"));
		assertFalse(out.stream().anyMatch(l -> l.startsWith("[chat]")), out.toString());
		assertTrue(Game.count(out, "[draw] fill") >= 19, out.toString());
		Entity stalker = Main.server.m_129783_().entities().stream().filter(e -> e instanceof StalkerCameraEntity && e.m_20185_() == 30003.0).findFirst().orElseThrow();
		assertEquals(-16.7, stalker.m_146908_(), 0.1);

		out = Game.run("click Exit", "frame");
		assertTrue(out.contains("[screen] none"));
		assertSame(Minecraft.m_91087_().f_91074_, Minecraft.m_91087_().m_91288_());
		assertEquals(0, cameraYaw(out), 1);
		assertEquals(-436, stalker.m_20186_(), 0.01);
	}

	// A spawn at camera 2, then 2 s later a switch and a spawn at camera 1: the first spawn's countdown (due 1.5 s
	// after the second) leaves the second alone, which goes at its own 3.5 s. All under a locale with a decimal comma.
	@Test
	void eachSpawnGoesAtItsOwnCountdownWhateverTheLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			panelAt(30402.5, 4.5);
			Game.run("/setblock 30400 64 0 the_stalker:camera", "/setblock 30404 64 0 the_stalker:camera", "use 30400 64 0", "use 30404 64 0", "use");
			Game.run("/stalkercamera", "tick", "click Next", "wait 2");
			List<String> out = Game.run("/stalkercamera", "tick", "click Next");
			assertTrue(out.stream().anyMatch(l -> l.matches("\\[entity\\+\\] the_stalker:stalker_camera #\\d+ at 30399.0 64.1 -4.5")), out.toString());
			Entity second = Main.server.m_129783_().entities().stream().filter(e -> e instanceof StalkerCameraEntity && e.m_20185_() == 30399.0).findFirst().orElseThrow();
			out = Game.run("wait 2.5", "frame");
			assertTrue(second.m_20186_() > 60, "at " + second.m_20186_());
			assertFalse(out.contains("[draw] fill 0,0 to 427,240 #FF000000"), out.toString());
			Game.run("wait 1.5");
			assertTrue(second.m_20186_() < -400, "at " + second.m_20186_());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void tormentorCommandSummonsAPigWhileNoTormentorCameraIsRegistered() {
		panelAt(30102.5, 4.5);
		Game.run("/setblock 30100 64 0 the_stalker:camera", "use 30100 64 0", "/tormentorcamera");
		List<String> out = Game.run("use");
		assertTrue(out.stream().anyMatch(l -> l.matches("\\[entity\\+\\] minecraft:pig #\\d+ at 30099.0 64.1 -4.5")), out.toString());
	}

	// A camera that was broken is dropped from the panel when the screen opens.
	@Test
	void panelWhoseCameraWasBrokenShowsNoLinkedCameras() {
		panelAt(30202.5, 4.5);
		Game.run("/setblock 30200 64 0 the_stalker:camera", "use 30200 64 0", "/setblock 30200 64 0 minecraft:air");
		List<String> out = Game.run("use", "frame");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[draw] text 'No linked cameras'")), out.toString());
	}

	// A camera past the client's render distance draws NO SIGNAL and keeps the last yaw.
	@Test
	void cameraOutsideTheLoadedChunksShowsNoSignal() {
		panelAt(30302.5, 4.5);
		Game.run("/setblock 30300 64 0 the_stalker:camera[facing=east]", "/setblock 30700 64 0 the_stalker:camera", "use 30300 64 0", "use 30700 64 0");
		assertFalse(Game.run("use", "frame").contains("[draw] text 'NO SIGNAL' at 188,120"));
		List<String> out = Game.run("click Next", "frame");
		assertTrue(out.contains("[draw] text 'NO SIGNAL' at 188,120") && out.contains("[draw] text 'Camera 2 / 2' at 180,15"), out.toString());
		assertEquals(270, cameraYaw(out), 1);
	}
}
