/*
 * Checks that the boot printed no error and no missing resource, and that an unknown command
 * prints only the command error line. It then checks that queueServerWork runs a task after
 * exactly its tick count, and that work queued with 0 from inside a running task waits for the
 * next tick.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void theModLoadsAndAnUnknownCommandFails() {
		assertEquals(List.of(), Game.BOOT.stream().filter(l -> l.contains("error") || l.startsWith("[missing resource]")).toList());
		List<String> out = Game.run("/nosuchcommand");
		assertEquals(List.of("[command error] Unknown or incomplete command, see below for error"), out);
	}

	@Test
	void queuedServerWorkRunsAfterItsTicks() {
		List<Integer> ran = new ArrayList<>();
		TheStalkerMod.queueServerWork(3, () -> {
			ran.add(3);
			TheStalkerMod.queueServerWork(0, () -> ran.add(0));
		});
		Game.run("tick 2");
		assertEquals(List.of(), ran);
		Game.run("tick");
		assertEquals(List.of(3), ran);
		Game.run("tick");
		assertEquals(List.of(3, 0), ran);
	}
}
