/*
 * Moves the world clock on by 240000 ticks, ten days of 24000, then runs 200000 single ticks and
 * records the time from m_46467_ for each of five ambient sounds heard exactly at the player. The
 * test expects at least two such sounds, each at least 1200 ticks after the one before, and
 * "stalkerUltimoDiaSound" equal to the m_46468_ value divided by 24000 at the last sound.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

class RandomSoundTest {
	@Test
	void ambientSoundsPlayAtThePlayerAndRecordTheDay() {
		Game.run("/time add 240000");
		List<Long> when = new ArrayList<>();
		long day = -1;
		// The stalker's own appearances play other sounds, and its steps elsewhere, meanwhile.
		for (int t = 0; t < 200000; t++) {
			for (String line : Game.run("tick")) {
				String at = " at " + net.minecraft.client.main.Output.at(Main.player.m_20185_(), Main.player.m_20186_(), Main.player.m_20189_());
				// The regex accepts only these five names, and the " at " text is built from the
				// player's position read as each line is checked.
				if (line.matches("\\[sound\\] the_stalker:(stick|heartbeat|footstep|breath|doorknockrandom)" + at)) {
					when.add(Main.server.m_129783_().m_46467_());
					day = Main.server.m_129783_().m_46468_() / 24000L;
				}
			}
		}
		assertTrue(when.size() >= 2, "sounds: " + when);
		for (int i = 1; i < when.size(); i++)
			assertTrue(when.get(i) - when.get(i - 1) >= 1200, "gap " + when);
		assertEquals(day, Main.player.getPersistentData().m_128454_("stalkerUltimoDiaSound"));
		AppearancesTest.settle();
	}
}
