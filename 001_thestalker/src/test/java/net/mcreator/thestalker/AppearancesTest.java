/*
 * Drives scripted game sessions through Game.run and checks each stalker appearance by the output
 * lines returned and by the entities left near the player. Each test plays at its own x
 * coordinate, at least 100 blocks from any other scene, so the 64-block search in all() only sees
 * the current scene. clear() resets movement, look, time, entities and two persistent flags before
 * every test. back() repeats that after the test, waits out watcher threads with settle(), and
 * returns the player to the origin. Where an outcome is random, such as a silent warning, a
 * watcher that vanishes or a window stalker that leaves in a poof, the test accepts either branch
 * and asserts the one that happened.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.procedures.WatchingProcedure;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

class AppearancesTest {
	// Puts the player, alive and still, at x 64 z looking along +z.
	private static void playerAt(double x, double z) {
		Game.run();
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_7678_(x, 64, z, 0, 0);
		Main.player.m_21153_(20);
	}

	// The entities of the type near the player (each test's scene lies 200 blocks from the next).
	private static List<Entity> all(String id) {
		// Filters the server level's entities by exact type id, by the removal check that the
		// tests also assert on when an entity leaves, and by a distance under 64 from the player.
		return Main.server.m_129783_().entities().stream().filter(e -> id.equals(e.m_20078_()) && !e.m_213877_() && e.m_20270_(Main.player) < 64).toList();
	}

	/**
	 * Fails with the id and the list found unless exactly one such entity is near, so each call
	 * also asserts that an appearance spawned once, not zero times and not twice.
	 */
	private static Entity one(String id) {
		List<Entity> found = all(id);
		assertEquals(1, found.size(), id + " " + found);
		return found.get(0);
	}

	/**
	 * Used where the end of an output line, such as a position or an entity number, varies from
	 * run to run.
	 */
	private static boolean has(List<String> out, String prefix) {
		return out.stream().anyMatch(l -> l.startsWith(prefix));
	}

	@BeforeEach
	void clear() {
		Game.run("walk 0 0", "look 0 0", "/time set 1000", "/kill @e[type=!minecraft:player]");
		Main.player.getPersistentData().m_128473_("stalkerWarningActive");
		Main.player.getPersistentData().m_128473_("is_in_nightmare");
	}

	@AfterEach
	void back() {
		clear();
		settle();
		playerAt(0.5, 0.5);
	}

	// Lets the threads of watching stalkers (from /watching or their own timer) end here, not in another test:
	// with their stalker gone a watcher stops, but one already spotted still sends a stalker after 4 s.
	static void settle() {
		Game.run("/kill @e[type=!minecraft:player]");
		// Polls in steps of "wait 0.2" until no live thread has a stack frame in any class whose
		// name starts with WatchingProcedure's, including its nested classes, and gives up after
		// 20 seconds (20_000_000_000 ns) so a stuck thread cannot hang the suite.
		for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end && Thread.getAllStackTraces().values().stream()
				.anyMatch(t -> Arrays.stream(t).anyMatch(f -> f.getClassName().startsWith(WatchingProcedure.class.getName())));)
			Game.run("wait 0.2");
		// Kills again, since a watcher that finished during the loop may just have sent a stalker.
		Game.run("/kill @e[type=!minecraft:player]");
	}

	@Test
	void appearSummonsTheStalkerAheadWhenTheWalkerIsInTheDark() {
		playerAt(20000.5, 0.5);
		// At time 1000, set by clear(), the command only answers with this one chat line and arms
		// the appearance; nothing spawns yet.
		assertEquals(List.of("[chat] §7[The Stalker] El acecho ha comenzado... Entra a la oscuridad o espera a la noche."), Game.run("/appear"));
		// Night together with walking lets the stalker come within a single tick.
		List<String> out = Game.run("/time set 18000", "walk 0.3 0", "tick");
		Entity stalker = one("the_stalker:stalker");
		assertEquals(Main.player.m_20185_(), stalker.m_20185_(), 0.01);
		// It stands 15 blocks further along z than the player, on the same x, turned to yaw 180,
		// which is back toward the player who looks along +z.
		assertEquals(15.0, stalker.m_20189_() - Main.player.m_20189_(), 0.01);
		assertEquals(180f, stalker.m_146908_());
		assertTrue(has(out, "[sound] the_stalker:dissapear2 at "), out.toString());
		// Once the stalker has come, the waiting flag that /appear set is no longer true.
		assertFalse(Main.player.getPersistentData().m_128471_("esperandoOscuridadAppear"));
	}

	// Outdoors it needs the night; under a roof it is dark enough by day; a torch's light or standing still keeps it away.
	@Test
	void appearWaitsForDarknessAndMovement() {
		playerAt(20200.5, 0.5);
		// Trace: by day while walking for 3 ticks, then at night while standing still for 3 ticks;
		// neither combination is enough.
		Game.run("/appear", "/time set 1000", "walk 0.3 0", "tick 3", "walk 0 0", "/time set 18000", "tick 3");
		assertTrue(all("the_stalker:stalker").isEmpty());
		// The torch two blocks from the path lights the night walk. It is removed again so that it
		// cannot light the roofed step that follows.
		Game.run("/setblock 20201 64 2 minecraft:torch", "walk 0.3 0", "tick 3", "walk 0 0", "/setblock 20201 64 2 minecraft:air");
		assertTrue(all("the_stalker:stalker").isEmpty());
		// A stone roof at y 67 over 16 by 11 blocks (x 20195 to 20210, z -5 to 5) makes the spot
		// dark at time 1000, and walking then brings the stalker within one tick.
		Game.run("/time set 1000", "/fill 20195 67 -5 20210 67 5 minecraft:stone", "walk 0.3 0", "tick");
		one("the_stalker:stalker");
	}

	@Test
	void stalkerWallBehindWatchesFromBehindAWallAndSlidesAlongIt() {
		playerAt(20400.5, 0.5);
		// On open ground there is no wall in range, so the command fails with a single chat line
		// and spawns nothing.
		assertEquals(List.of("[chat] §c[Fallo] §fNo se encontró pared divisoria válida a distancia media (6-12 bloques)."), Game.run("/stalkerwallbehind"));
		// A 12-wide, 3-high wall along z -12, about 12 blocks behind the player, who looks along
		// +z.
		Game.run("/fill 20395 64 -12 20406 66 -12 minecraft:stone");
		List<String> out = Game.run("/stalkerwallbehind");
		// The stalker takes the block on the far side of the wall, z -13, at x 20403; the sound
		// plays at that block's centre (20403.5, 64.5, -12.5).
		assertTrue(out.contains("[chat] §a[Éxito] §fStalker acechando correctamente junto a la pared en: 20403, 64, -13"), out.toString());
		assertTrue(out.contains("[sound] the_stalker:dissapear at 20403.5 64.5 -12.5"), out.toString());
		// The watcher may be any one of three types, so each is tried in turn, and one() fails
		// only when none of them is there.
		Entity stalker = all("the_stalker:stalker_watching").stream().findFirst()
				.orElseGet(() -> all("the_stalker:stalker_watching_variant_2").stream().findFirst().orElseGet(() -> one("the_stalker:stalker_watching_variant_3")));
		Game.run("tick 5");
		// While the player does not move, the watcher keeps its x.
		assertEquals(20403.5, stalker.m_20185_(), 1e-9);
		// Moving the player to x 20400.5, 7.5 blocks from the wall, makes the watcher slide along
		// the wall to that same x within 10 ticks, and it is gone 10 ticks later.
		Main.player.m_6021_(20400.5, 64, -4.5);
		Game.run("tick 10");
		assertEquals(20400.5, stalker.m_20185_(), 1e-9);
		Game.run("tick 10");
		assertTrue(stalker.m_213877_());
	}

	@Test
	void behindWarnsAndLookingUpBringsTheStalkerBehindFor20Ticks() {
		playerAt(20600.5, 0.5);
		List<String> out = Game.run("/behind");
		// The breath sound plays at the player's own position, 0.5 above the feet.
		assertTrue(out.contains("[sound] the_stalker:breath at 20600.5 64.5 0.5"), out.toString());
		boolean silent = Main.player.getPersistentData().m_128471_("stalkerWarningSilent");
		assertEquals(!silent, out.contains("[actionbar] §cDon't look up..."));
		// Looking up 60 degrees for one tick brings the stalker 0.75 blocks from the player along
		// z, with its spawn sound one block along z at 1.5.
		out = Game.run("look 0 -60", "tick");
		Entity behind = one("the_stalker:stalker_behind");
		assertEquals(0.75, behind.m_20189_() - Main.player.m_20189_(), 1e-6);
		assertTrue(out.contains("[sound] the_stalker:spawn at 20600.5 64.5 1.5"), out.toString());
		// Counting the tick in which it spawned, it is still there after 1 + 18 ticks and removed
		// on the 20th.
		Game.run("look 0 0", "tick 18");
		assertFalse(behind.m_213877_());
		Game.run("tick");
		assertTrue(behind.m_213877_());
		// Without looking up the warning ends after 200 ticks, except for the silent one.
		Game.run("/behind");
		silent = Main.player.getPersistentData().m_128471_("stalkerWarningSilent");
		// 201 ticks are one more than the 200-tick limit, so the non-silent warning has ended with
		// its text, while a silent one is still flagged as active.
		out = Game.run("tick 201");
		assertEquals(!silent, out.contains("[actionbar] §7You fell more safe..."));
		assertEquals(silent, Main.player.getPersistentData().m_128471_("stalkerWarningActive"));
	}

	@Test
	void aWatcherStandsPastTheFootOfTheBedOnAboutAThirdOfSleeps() {
		playerAt(20800.5, 0.5);
		// Keeps a wake-up from starting the cabin dream (8%).
		Main.player.getPersistentData().m_128379_("is_in_nightmare", true);
		// Places a bed facing south, with its foot at z 3 and its head at z 4.
		Game.run("/setblock 20800 64 3 minecraft:white_bed[facing=south,part=foot]", "/setblock 20800 64 4 minecraft:white_bed[facing=south,part=head]");
		int watched = 0;
		// Sleeps up to 40 times and stops as soon as two watchers have been seen. At a chance of
		// one in three, 40 tries find fewer than two only about twice in a million runs.
		for (int i = 0; i < 40 && watched < 2; i++) {
			List<String> out = Game.run("sleep 20800 64 3", "tick 20");
			// Each round must actually put the player to sleep, or the count of watchers would
			// mean nothing.
			assertTrue(Main.player.m_5803_());
			List<Entity> watchers = all("the_stalker:stalker_bed_watch");
			if (!watchers.isEmpty()) {
				watched++;
				// The watcher spawns at z 2.5, one block past the foot on the side away from the
				// head, with yaw 0.
				assertTrue(out.contains("[entity+] the_stalker:stalker_bed_watch #" + watchers.get(0).m_19879_() + " at 20800.5 64.0 2.5"), out.toString());
				assertEquals(0f, watchers.get(0).m_146908_(), 1e-4);
			}
			out = Game.run("wake");
			assertFalse(Main.player.m_5803_());
			// Waking removes the watcher when there was one; when there was none, id 0 checks that
			// no removal line for this type appeared.
			assertEquals(!watchers.isEmpty(), out.contains("[entity-] the_stalker:stalker_bed_watch #" + (watchers.isEmpty() ? 0 : watchers.get(0).m_19879_())), out.toString());
		}
		assertEquals(2, watched);
	}

	@Test
	void animalIsKilledAndReplacedOnceOneIsNear() {
		playerAt(21000.5, 0.5);
		// The command only starts a search. The sheep 9 blocks away brings nothing in 5 ticks,
		// while the cow 3 blocks away is taken on the next tick.
		assertTrue(Game.run("/animal").get(0).startsWith("[chat] §e[The Stalker] Buscando animal..."));
		Game.run("/summon minecraft:sheep 21000.5 64 9.5", "tick 5");
		assertTrue(all("the_stalker:stalker_animal").isEmpty());
		Game.run("/summon minecraft:cow 21003.5 64 0.5", "tick");
		Entity cow = one("minecraft:cow"), stalker = one("the_stalker:stalker_animal");
		// The stalker takes the exact position of the cow.
		assertEquals(cow.m_20182_(), stalker.m_20182_());
		// The sheep is killed by command first so that its death does not show among the death
		// lines checked next.
		Game.run("/kill @e[type=minecraft:sheep]");
		assertFalse(Game.run("tick 18").stream().anyMatch(l -> l.startsWith("[death]")));
		// Counting the tick of arrival, the cow dies on the 20th tick, and the stalker is removed
		// 20 ticks after that (19 quiet ticks, then the next).
		assertTrue(Game.run("tick").contains("[death] minecraft:cow #" + cow.m_19879_() + " by genericKill"));
		Game.run("tick 19");
		assertFalse(stalker.m_213877_());
		assertTrue(Game.run("tick").contains("[entity-] the_stalker:stalker_animal #" + stalker.m_19879_()));
	}

	@Test
	void aparecerSummonsEachTipoAsItsNbtSays() {
		playerAt(21200.5, 0.5);
		// Each row gives the argument, then the minimum and maximum distance from the player. The
		// unknown word "whatever" expects the same 8 to 12 as no argument at all.
		String[][] tipos = {{"", "8", "12"}, {" detras", "7", "7"}, {" invisible", "7", "12"}, {" rapido", "7", "12"}, {" creepy", "8", "14"}, {" sonido", "8", "14"},
				{" noche", "10", "18"}, {" whatever", "8", "12"}};
		for (String[] tipo : tipos) {
			List<String> out = Game.run("/aparecer" + tipo[0]);
			LivingEntity stalker = (LivingEntity) one("the_stalker:stalker");
			double d = Math.hypot(stalker.m_20185_() - 21200.5, stalker.m_20189_() - 0.5);
			// There is 0.8 blocks of slack on each side of the range, and the stalker must not
			// stand ahead of the player's z of 0.5.
			assertTrue(d >= Double.parseDouble(tipo[1]) - 0.8 && d <= Double.parseDouble(tipo[2]) + 0.8 && stalker.m_20189_() <= 0.5, tipo[0] + " at " + d);
			double speed = stalker.m_21133_(Attributes.f_22279_);
			// The attribute is 0.35 for rapido, 0.32 for noche and 0.27 for every other argument,
			// the unknown one included.
			assertEquals(tipo[0].equals(" rapido") ? 0.35 : tipo[0].equals(" noche") ? 0.32 : 0.27, speed, 1e-9, tipo[0]);
			if (tipo[0].equals(" sonido"))
				assertEquals("[sound] minecraft:entity.enderman.stare at " + net.minecraft.client.main.Output.at(stalker.m_20185_(), stalker.m_20186_(), stalker.m_20189_()), out.get(0));
			if (tipo[0].equals(" creepy")) {
				double x = stalker.m_20185_();
				// The creepy stalker keeps its x over 10 ticks.
				Game.run("tick 10");
				assertEquals(x, stalker.m_20185_(), 1e-9);
			}
			// Only the stalker is killed, so one() on the next row again finds exactly one.
			Game.run("/kill @e[type=the_stalker:stalker]");
		}
	}

	@Test
	void wallHidesAStalkerBehindATallBlockThatGoesWhenApproached() {
		playerAt(21400.5, 0.5);
		// With no full block near, there is nothing to hide behind, and the command answers with
		// this one line.
		assertEquals(List.of("[chat] §e[The Stalker] No se encontró un bloque entero válido para ocultarse."), Game.run("/wall"));
		// A 3-high stone column at x 21400, z -8, behind the player.
		Game.run("/fill 21400 64 -8 21400 66 -8 minecraft:stone");
		List<String> out = Game.run("/wall");
		assertTrue(out.contains("[chat] §c[The Stalker] Apareció detrás de un bloque entero."), out.toString());
		Entity stalker = one("the_stalker:stalker_wall");
		// The stalker stands at z -8.5, the centre of the block on the far side of the column from
		// the player.
		assertEquals(new Vec3(21400.5, 64, -8.5), stalker.m_20182_());
		// For 130 ticks with the player standing still, nothing is removed.
		assertTrue(Game.run("tick 130").stream().noneMatch(l -> l.startsWith("[entity-]")));
		// At z -2.5 the player is 6 blocks from the stalker. On the next tick it leaves with a
		// sound, then smoke, large smoke and its removal, in that order.
		Main.player.m_6021_(21400.5, 64, -2.5);
		out = Game.run("tick");
		int at = out.indexOf("[sound] the_stalker:dissapear at 21400.5 64.0 -8.5");
		assertEquals(List.of("[particle] minecraft:smoke x35 at 21400.5 64.8 -8.5", "[particle] minecraft:large_smoke x12 at 21400.5 64.9 -8.5",
				"[entity-] the_stalker:stalker_wall #" + stalker.m_19879_()), out.subList(at + 1, at + 4));
		playerAt(21400.5, 0.5);
		// Left alone, a new wall stalker is still there after 139 ticks and is removed on the next
		// one.
		Game.run("/wall", "tick 139");
		assertFalse(one("the_stalker:stalker_wall").m_213877_());
		assertTrue(has(Game.run("tick"), "[entity-] the_stalker:stalker_wall"));
	}

	// The spot must be out of a 60-degree cone around the look, the block 5 to 16 blocks away, and the spot
	// farther than the 6 blocks at which the stalker goes.
	@Test
	void wallNeedsTheBlockOutOfSightAndAtMediumDistance() {
		String none = "[chat] §e[The Stalker] No se encontró un bloque entero válido para ocultarse.";
		playerAt(21600.5, 0.5);
		// Facing toward -z puts the column inside the cone, so the command fails. Each later
		// playerAt turns the look back to +z, away from the column.
		Game.run("/fill 21600 64 -8 21600 66 -8 minecraft:stone", "look 180 0");
		assertEquals(List.of(none), Game.run("/wall"));
		// Measured to the block's centre at z -7.5, the column is 4 blocks away here, under the 5
		// minimum.
		playerAt(21600.5, -3.5);
		assertEquals(List.of(none), Game.run("/wall"));
		// Here the block is 5 away, but the spot at z -8.5 is exactly 6 from the player, not
		// farther than 6.
		playerAt(21600.5, -2.5);
		assertEquals(List.of(none), Game.run("/wall"));
		// At 17 blocks the column is beyond 16.
		playerAt(21600.5, 9.5);
		assertEquals(List.of(none), Game.run("/wall"));
		// At 15 blocks, with the spot 16 away, every rule holds and the stalker appears.
		playerAt(21600.5, 7.5);
		assertFalse(Game.run("/wall").contains(none));
	}

	@Test
	void watchingStandsFiftyBlocksAlongTheLookAndEndsAfterAStare() {
		playerAt(21800.5, 0.5);
		List<String> out = Game.run("/watching", "wait 7");
		// Within 7 seconds a watcher appears 50 blocks along the look, at z 50.5.
		assertTrue(has(out, "[entity+] the_stalker:stalker_watching") && out.stream().anyMatch(l -> l.startsWith("[entity+]") && l.endsWith(" at 21800.5 64.0 50.5")), out.toString());
		// The type prefix catches every watching type, the second stage included.
		List<Entity> after = Main.server.m_129783_().entities().stream().filter(e -> e.m_20078_() != null && e.m_20078_().startsWith("the_stalker:stalker_watching") && e.m_20270_(Main.player) < 64).toList();
		assertTrue(after.stream().allMatch(e -> e.m_20182_().equals(new Vec3(21800.5, 64, 50.5))), after.toString());
		// If no watcher is left, it vanished in smoke 1 block above its feet, and the scene ends
		// there.
		if (after.isEmpty()) {
			assertTrue(out.contains("[particle] minecraft:smoke x30 at 21800.5 65.0 50.5"), out.toString());
			return;
		}
		// Otherwise the player was spotted, with the sound at the player, and a second watcher
		// stands in its place; 5 seconds later it is replaced by a stalker at the same spot.
		assertTrue(out.contains("[sound] the_stalker:spotted at 21800.5 64.0 0.5"), out.toString());
		int second = one("the_stalker:stalker_watching_2").m_19879_();
		out = Game.run("wait 5");
		int last = one("the_stalker:stalker").m_19879_();
		assertTrue(out.contains("[entity+] the_stalker:stalker #" + last + " at 21800.5 64.0 50.5") && out.contains("[entity-] the_stalker:stalker_watching_2 #" + second), out.toString());
	}

	// The server runs no tick while the player stares at the watcher: its thread keeps watching, and the outcome
	// comes with the next tick.
	@Test
	void watchingWaitsOutABusyServer() throws InterruptedException {
		playerAt(21900.5, 0.5);
		Game.run("/watching", "tick");
		Entity watcher = Main.server.m_129783_().entities().stream().filter(e -> e.m_20078_() != null && e.m_20078_().startsWith("the_stalker:stalker_watching")).findFirst().orElseThrow();
		// Sleeps 7 seconds of real time with no game tick in between; the single tick after that
		// must have removed the watcher.
		Thread.sleep(7000);
		Game.run("tick");
		assertTrue(watcher.m_213877_());
	}

	@Test
	void isComingCountsDownAndTheStalkerComesAtTwenty() {
		playerAt(22000.5, 0.5);
		// After 709 ticks the countdown has gone from 310 down to 22 blocks, with no stalker yet.
		List<String> out = Game.run("/iscoming", "tick 709");
		assertTrue(out.contains("[sound] the_stalker:iscoming at 22000.5 64.0 0.5"), out.toString());
		assertTrue(out.contains("[actionbar] Its 310 Blocks away from you") && out.contains("[actionbar] Its 22 Blocks away from you"), out.toString());
		assertTrue(all("the_stalker:stalker").isEmpty());
		// The 710th tick brings the stalker, accepted anywhere from 17.5 to 21.5 blocks away.
		Game.run("tick");
		Entity stalker = one("the_stalker:stalker");
		double d = stalker.m_20270_(Main.player);
		assertTrue(d > 17.5 && d < 21.5, "at " + d);
		Game.run("tick 10");
		// It closes in on the player by more than a block in 10 ticks.
		assertTrue(stalker.m_20270_(Main.player) < d - 1);
	}

	@Test
	void xBlocksAwayCountsDownAndAChaserSpawnsAtTwenty() {
		playerAt(22200.5, 0.5);
		List<String> out = Game.run("/xblocksaway");
		// The command gives exactly a sound at the player and one chat line, with no action-bar
		// line yet.
		assertEquals(List.of("[sound] the_stalker:xblocksaway at 22200.5 64.0 0.5", "[chat] §4Something has awakened far away... It knows where you are."), out);
		out = Game.run("tick 8");
		// In the first 8 ticks the count shows only 200, then 199.
		assertEquals(List.of("[actionbar] §f200 Blocks away", "[actionbar] §f199 Blocks away"), out.stream().filter(l -> l.startsWith("[actionbar]")).toList());
		// After 711 more ticks, 719 in all, the count stands at 21 and still no stalker; the next
		// tick spawns it 20 blocks away, within 1.
		out = Game.run("tick 711");
		assertTrue(out.contains("[actionbar] §f21 Blocks away") && all("the_stalker:stalker").isEmpty(), out.toString());
		Game.run("tick");
		Entity stalker = one("the_stalker:stalker");
		assertEquals(20, stalker.m_20270_(Main.player), 1.0);
		Game.run("tick 10");
		assertTrue(stalker.m_20270_(Main.player) < 19);
	}

	@Test
	void windowStalkerKnocksOutsideAPaneBehindThePlayer() {
		playerAt(22400.5, 0.5);
		// With no pane nearby, 20 ticks leave only the pending flag set.
		Game.run("/window", "tick 20");
		assertTrue(Main.player.getPersistentData().m_128471_("pendingWindowStalker"));
		// A pane at z -5, behind the player who looks along +z, makes the window stalker appear
		// within 10 ticks at z -5.5, the block beyond the pane, with a knock.
		List<String> out = Game.run("/setblock 22400 65 -5 minecraft:glass_pane", "tick 10");
		Entity window = one("the_stalker:stalker_window");
		assertEquals(new Vec3(22400.5, 64, -5.5), window.m_20182_());
		assertTrue(out.contains("[sound] the_stalker:windowknock at 22400.5 64.5 -5.5"), out.toString());
		// In the next 120 ticks it knocks twice more, now at y 64.0.
		assertEquals(2, Game.count(Game.run("tick 120"), "[sound] the_stalker:windowknock at 22400.5 64.0 -5.5"));
		// Moving to z -2.5, 3 blocks from the stalker, makes it leave on the next tick.
		Main.player.m_6021_(22400.5, 64, -2.5);
		out = Game.run("tick");
		assertTrue(window.m_213877_());
		// A poof ends the scene with the window left as it is; otherwise a breaker appears.
		if (has(out, "[particle] minecraft:poof"))
			return;
		Entity breaker = one("the_stalker:stalker_window_break");
		out = Game.run("tick 20");
		// Within 20 ticks the breaker is gone, the pane has turned to air with a glass-break sound
		// on the player's side, and a stalker stands in its place.
		assertTrue(breaker.m_213877_() && out.contains("[block] 22400 65 -5 minecraft:glass_pane -> minecraft:air"), out.toString());
		assertTrue(out.contains("[sound] minecraft:block.glass.break at 22400.5 65.5 -4.5"), out.toString());
		one("the_stalker:stalker");
	}

	// At night, by a wall with a pane behind, left to itself for a day: some appearance starts without a command.
	@Test
	void naturalTriggersStartAppearancesByThemselves() {
		playerAt(22600.5, 0.5);
		// Builds a 12-wide wall 12 blocks away and a pane 5 blocks away, and starts at time 14000.
		// The 24000 ticks that follow are one full day.
		Game.run("/fill 22595 64 -12 22606 66 -12 minecraft:stone", "/setblock 22600 65 -5 minecraft:glass_pane", "/time set 14000");
		List<String> out = Game.run("tick 24000");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[entity+] the_stalker:stalker")), "nothing appeared");
	}
}
