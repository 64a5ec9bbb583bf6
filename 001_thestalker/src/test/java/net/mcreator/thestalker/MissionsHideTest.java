/*
 * End-to-end tests of the hide mission, the torch mission, hiding under a bed and the stalker's
 * killing jumpscare. Each test drives the one game that Game boots, using console lines, and
 * checks the printed output, block states, the procedures' static fields and the live entities.
 * Each scene starts at its own x coordinate between 6000 and 6600, so its blocks and entities stay
 * apart from the others. clear() runs after each test to undo what the shared game would otherwise
 * carry into the next one.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.entity.StalkerBedCatchEntity;
import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.entity.StalkerJumpscareKillEntity;
import net.mcreator.thestalker.procedures.HideUnderBedProcedure;
import net.mcreator.thestalker.procedures.MissionHideProcedure;
import net.mcreator.thestalker.procedures.MissionTurnTorchesOnProcedure;
import net.mcreator.thestalker.procedures.WatchingProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

class MissionsHideTest {
	/**
	 * Ticks and closes any screen both before and after the reset, so each scene begins at rest
	 * with no screen open.
	 */
	private static void playerAt(double x, double z) {
		Game.run("tick", "screen none");
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_6021_(x, 64, z);
		Main.player.m_146922_(0);
		Main.player.m_146926_(0);
		Main.player.m_21153_(20);
		Main.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		Game.run("screen none");
	}

	/**
	 * Gives the block state's text form, compared against strings such as "the_stalker:torch_off"
	 * or "minecraft:wall_torch[facing=south]", so block properties show in brackets.
	 */
	private static String block(int x, int y, int z) {
		return Main.server.m_129783_().m_8055_(new BlockPos(x, y, z)).toString();
	}

	/**
	 * Lists live entities of one type from the level returned by m_129783_, dropping any for which
	 * m_213877_ is true; an empty list is how tests prove none is left.
	 */
	private static <T extends Entity> List<T> all(Class<T> type) {
		return Main.server.m_129783_().entities().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_()).toList();
	}

	/**
	 * The bed-hiding state as kept in the server player's persistent data under
	 * "IsHidingUnderBed".
	 */
	private static boolean hiding() {
		return Main.player.getPersistentData().m_128471_("IsHidingUnderBed");
	}

	// A bed with its foot at x 64 0 and its head at x+1 (facing east); the player 3 blocks west, looking at it.
	private static void bed(int x) {
		playerAt(x - 2.5, 0.5);
		Game.run("/setblock " + x + " 64 0 minecraft:red_bed[part=foot,facing=east]", "/setblock " + (x + 1) + " 64 0 minecraft:red_bed[part=head,facing=east]", "look -90 25");
	}

	/**
	 * Releases sneaking, kills every non-player entity and leaves a death screen through its
	 * Respawn button, because every test shares one world and one player.
	 */
	@AfterEach
	void clear() {
		Game.run("sneak off", "/kill @e[type=!minecraft:player]");
		if (Minecraft.m_91087_().f_91080_ instanceof DeathScreen)
			Game.run("click Respawn");
		playerAt(0.5, 0.5);
	}

	/**
	 * The count is 1200 ticks, which is 60 seconds at 20 ticks a second: after 1199 ticks no
	 * stalker exists, and the 1200th tick brings one at y 64, exactly 10 blocks away on x and z.
	 */
	@Test
	void hideMissionCountsDownThenAStalkerAppearsTenBlocksAwayForAWhile() {
		playerAt(6000.5, 0.5);
		List<String> out = Game.run("/hidemission", "frame");
		assertTrue(out.containsAll(List.of("[chat] §eStarting hide mission...", "[chat] §c[WARNING] Hide yourself!", "[draw] text '60 SECONDS' at 184,172", "[draw] text 'HIDE' at 202,184")), out.toString());
		// The trailing space in the prefix keeps ids that merely begin with the_stalker:stalker,
		// such as stalker_bed_catch, out of the count.
		assertEquals(0, Game.count(Game.run("tick 1199"), "[entity+] the_stalker:stalker "));
		Game.run("tick 1");
		StalkerEntity stalker = all(StalkerEntity.class).get(0);
		assertEquals(10, Math.hypot(stalker.m_20185_() - 6000.5, stalker.m_20189_() - 0.5), 1e-6);
		assertEquals(64, stalker.m_20186_());
		assertFalse(Game.run("frame").stream().anyMatch(l -> l.contains("'HIDE'")));
		// With m_21557_ set, the stalker is still removed on its 299th tick after the spawn and
		// not on the 298th, which pins its lifetime.
		stalker.m_21557_(true);
		assertFalse(Game.run("tick 298").contains("[entity-] the_stalker:stalker #" + stalker.m_19879_()));
		assertTrue(Game.run("tick 1").contains("[entity-] the_stalker:stalker #" + stalker.m_19879_()));
	}

	// Starting again while a stalker from the last run is still there removes it and restarts the count.
	@Test
	@SuppressWarnings("unchecked")
	void restartingTheHideMissionRemovesTheLastStalker() throws Exception {
		playerAt(6050.5, 0.5);
		// The watching appearance rolls once a minute wherever the player is; its next roll comes after this scene.
		var timers = WatchingProcedure.class.getDeclaredField("timers");
		timers.setAccessible(true);
		((Map<Object, Integer>) timers.get(null)).put(Main.player.m_20148_(), -1500);
		Game.run("/hide", "tick 1200");
		Mob first = all(StalkerEntity.class).get(0);
		first.m_21557_(true);
		// During 1199 ticks of the restarted count no entity is added and the text reaches '0
		// SECONDS', so the new stalker is due on tick 1200, as on the first run.
		List<String> out = Game.run("/hide", "tick 1199", "frame");
		assertTrue(out.contains("[entity-] the_stalker:stalker #" + first.m_19879_()));
		assertTrue(out.contains("[draw] text '0 SECONDS' at 187,172"));
		assertEquals(0, Game.count(out, "[entity+]"));
		Game.run("tick 1");
		all(StalkerEntity.class).get(0).m_21557_(true);
		Game.run("tick 299");
		// The stalker's removal also ends the mission: 1 tick to spawn plus 299 to expire leaves
		// no stalker and isMissionActive false.
		assertTrue(all(StalkerEntity.class).isEmpty() && !MissionHideProcedure.isMissionActive);
	}

	// With a second player online the countdown and the stalker's lifetime still take one step a server tick.
	@Test
	void hideMissionCountsServerTicksWhateverThePlayers() {
		playerAt(6060.5, 0.5);
		// The guest stands 400 blocks away in z, beyond the 16-block square that near() looks in,
		// so only stalkers at the first player are counted.
		ServerPlayer guest = Main.server.login("Guest", 6060.5, 64, 400.5);
		try {
			Game.run("/hidemission", "tick 1199");
			assertTrue(near(6060.5).isEmpty());
			Game.run("tick 1");
			StalkerEntity stalker = near(6060.5).get(0);
			stalker.m_21557_(true);
			assertFalse(Game.run("tick 298").contains("[entity-] the_stalker:stalker #" + stalker.m_19879_()));
			assertTrue(Game.run("tick 1").contains("[entity-] the_stalker:stalker #" + stalker.m_19879_()));
		} finally {
			Main.server.players().remove(guest);
			guest.m_146870_();
		}
	}

	/**
	 * The box is a square of 16 blocks each way on x and on z around z 0, not a circle.
	 */
	private static List<StalkerEntity> near(double x) {
		return all(StalkerEntity.class).stream().filter(e -> Math.abs(e.m_20185_() - x) < 16 && Math.abs(e.m_20189_()) < 16).toList();
	}

	@Test
	void torchEventDarkensTheTorchesAndFlintAndSteelRelightsThem() {
		playerAt(6100.5, 0.5);
		assertTrue(Game.run("/torchesevent").contains("[chat] §c[Failure] No torches nearby to extinguish."));
		assertFalse(MissionTurnTorchesOnProcedure.isMissionActive);
		// Of these three blocks only the two torches count; the fire 2 blocks west is not a torch,
		// and the mission replaces it with air.
		Game.run("/setblock 6103 64 0 minecraft:torch", "/setblock 6100 65 3 minecraft:wall_torch[facing=south]", "/setblock 6098 64 0 minecraft:fire");
		List<String> out = Game.run("/torchesevent", "frame");
		assertEquals("the_stalker:torch_off", block(6103, 64, 0));
		assertEquals("the_stalker:wall_torchoff[facing=south]", block(6100, 65, 3));
		assertTrue(out.containsAll(List.of("[block] 6098 64 0 minecraft:fire -> minecraft:air", "[chat] §a[Success] 2 torches were extinguished.", "[draw] text '1 MINUTES' at 188,172",
				"[draw] text 'TURN ON THE TORCHES (2 LEFT)' at 135,184")), out.toString());
		// The timer sound is heard by tick 80, at the centre of the player's block.
		assertTrue(Game.run("tick 80").contains("[sound] the_stalker:timer at 6100.5 64.5 0.5"));
		// A bare-handed use on an off torch only fails: it plays the dispenser sound, shows the
		// hint and leaves the block off.
		out = Game.run("use 6103 64 0 west", "frame");
		assertTrue(out.contains("[sound] minecraft:block.dispenser.fail at 6103.5 64.5 0.5") && out.contains("[draw] text 'FLINT AND STEEL REQUIRED' at 146,184"), out.toString());
		assertEquals("the_stalker:torch_off", block(6103, 64, 0));
		// The flint and steel also sets fire beside the torch, which the mission puts out two ticks later.
		out = Game.run("hold minecraft:flint_and_steel", "use 6103 64 0 west", "tick 2");
		assertEquals("minecraft:torch", block(6103, 64, 0));
		assertTrue(out.containsAll(List.of("[block] 6102 64 0 minecraft:air -> minecraft:fire", "[block] 6102 64 0 minecraft:fire -> minecraft:air")), out.toString());
		// One of the two torches is lit, so 1 remains.
		assertEquals(1, MissionTurnTorchesOnProcedure.torchesRemainingToLight);
		// That second pass is the last: a fire lit afterwards stays.
		Game.run("tick 10", "/setblock 6101 64 2 minecraft:fire", "tick 5");
		assertEquals("minecraft:fire", block(6101, 64, 2));
		// Lighting the last torch ends the mission with the bell sound; the "Damage" value checked
		// afterwards is 3, after the two uses with flint and steel.
		out = Game.run("use 6100 65 3 north");
		assertEquals("minecraft:wall_torch[facing=south]", block(6100, 65, 3));
		assertTrue(out.contains("[sound] minecraft:block.bell.use at 6100.5 64.5 0.5"));
		assertFalse(MissionTurnTorchesOnProcedure.isMissionActive);
		assertEquals(3, Main.player.m_21205_().m_41783_().m_128451_("Damage"));
	}

	@Test
	void torchMissionFailsWhenTimeRunsOut() {
		playerAt(6150.5, 0.5);
		Game.run("screen none", "/setblock 6152 64 0 minecraft:soul_torch", "/torchesevent");
		int ticks = 0;
		for (; MissionTurnTorchesOnProcedure.isMissionActive && ticks < 1300; ticks++)
			Game.run("tick");
		assertEquals(1200, ticks);
		assertTrue(Game.run("frame").contains("[draw] text 'YOU WILL PAY FOR THIS' at 156,184"));
		assertEquals("the_stalker:torch_off", block(6152, 64, 0));
	}

	@Test
	void sneakUsingABedHidesThePlayerUnderItUntilUsedAgain() throws Exception {
		// The planks go under the foot half before the bed exists, so the log can show that the
		// block under each half, whatever it was, becomes a bottom oak slab.
		Game.run("/setblock 6203 63 0 minecraft:oak_planks", "tick 60");
		bed(6203);
		List<String> out = Game.run("tick 2");
		assertTrue(out.containsAll(List.of("[actionbar] Shift + Right Click to hide", "[block] 6203 63 0 minecraft:oak_planks -> minecraft:oak_slab[type=bottom]",
				"[block] 6204 63 0 minecraft:grass_block -> minecraft:oak_slab[type=bottom]")), out.toString());
		// A use without sneaking does not hide.
		Game.run("use 6203 64 0", "tick 1");
		assertFalse(hiding());
		out = Game.run("sneak on", "use 6203 64 0", "tick 1");
		assertTrue(hiding() && Main.player.f_19794_);
		// The client's player is hidden too: no-clip, and the hint to get out.
		assertTrue(Minecraft.m_91087_().f_91074_.f_19794_ && out.contains("[actionbar] Shift + Right Click to get out"), out.toString());
		assertEquals(Pose.SWIMMING, Minecraft.m_91087_().f_91074_.m_20089_());
		// Hidden, the player is at the head half's x (6204.0) and the bed's z centre, at height
		// 63.52, which is 0.02 above the top of the bottom slab at 63.5.
		assertEquals(new Vec3(6204.0, 63.52, 0.5), Main.player.m_20182_());
		var clientFlag = HideUnderBedProcedure.class.getDeclaredField("CLIENT_HIDING_UNDER_BED");
		clientFlag.setAccessible(true);
		assertTrue(clientFlag.getBoolean(null));
		// Leaving the world clears the client's copy, so the next world joined starts unhidden.
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		assertFalse(clientFlag.getBoolean(null));
		// Pinned at that height; item use and damage are cancelled.
		Main.player.m_6034_(6204.0, 64.5, 0.5);
		out = Game.run("tick 1", "hold the_stalker:flashlight", "use", "/kill Dev");
		assertEquals(63.52, Main.player.m_20186_(), 1e-9);
		assertEquals(0, Game.count(out, "[sound] the_stalker:flashlighton"));
		assertEquals(20, Main.player.m_21223_());
		Game.run("use 6203 64 0", "tick 1");
		assertFalse(hiding() || clientFlag.getBoolean(null));
		// Getting out puts the player at 6203.5, 64, -0.5, the block north of the foot half, which
		// is the first way out tried.
		assertEquals(new Vec3(6203.5, 64, -0.5), Main.player.m_20182_());
		assertEquals(Pose.STANDING, Main.player.m_20089_());
		// Breaking the head half also removes the foot, and both slabs turn into planks, so the
		// grass that was under the head comes back as planks.
		out = Game.run("sneak off", "break 6204 64 0");
		assertTrue(out.containsAll(List.of("[block] 6203 63 0 minecraft:oak_slab[type=bottom] -> minecraft:oak_planks", "[block] 6204 63 0 minecraft:oak_slab[type=bottom] -> minecraft:oak_planks",
				"[block] 6203 64 0 minecraft:red_bed[facing=east,occupied=false,part=foot] -> minecraft:air")), out.toString());
	}

	// Each time a stalker comes to the bed it leaves or catches the player at random; both are seen within 30 tries.
	@Test
	void aStalkerAtTheBedLeavesOrCatchesTheHiddenPlayer() {
		boolean left = false, caught = false;
		for (int i = 0; i < 30 && !(left && caught); i++) {
			bed(6303);
			// One tick after a NoAI stalker is summoned 3 blocks east of the foot, either that
			// stalker remains with "StalkerLeaving" among its m_19880_ tags, or it is gone and a
			// StalkerBedCatchEntity stands at the bed.
			Game.run("sneak on", "use 6303 64 0", "tick 1", "look -90 0", "/summon the_stalker:stalker 6306.5 64 0.5 {NoAI:1b}", "tick 1");
			List<StalkerEntity> stalkers = all(StalkerEntity.class);
			if (!stalkers.isEmpty()) {
				left = true;
				assertTrue(stalkers.get(0).m_19880_().contains("StalkerLeaving"));
				Game.run("tick 5");
				assertFalse(stalkers.get(0).m_213877_());
				// A leaving stalker survives 5 ticks while the player faces east toward it, and it
				// is removed on the first tick after the player turns to yaw 90.
				assertTrue(Game.run("look 90 0", "tick 1").contains("[entity-] the_stalker:stalker #" + stalkers.get(0).m_19879_()));
				Game.run("use 6303 64 0", "tick 1");
				continue;
			}
			caught = true;
			StalkerBedCatchEntity grab = all(StalkerBedCatchEntity.class).get(0);
			assertEquals(6303, grab.m_20183_().m_123341_(), 1.0);
			// The catch lasts 89 ticks: nothing is removed during the first 88, and the 89th
			// removes the catch, plays the jumpscare, leaves m_21223_ at 1 and adds one kill
			// figure; death follows 20 ticks later.
			assertTrue(Game.run("tick 88").stream().noneMatch(l -> l.startsWith("[entity-]")));
			List<String> out = Game.run("tick 1");
			assertTrue(out.containsAll(List.of("[entity-] the_stalker:stalker_bed_catch #" + grab.m_19879_(), "[sound] the_stalker:jumpscare at 6304.5 63.5 0.5")), out.toString());
			assertEquals(1, Main.player.m_21223_());
			assertEquals(1, all(StalkerJumpscareKillEntity.class).size());
			out = Game.run("tick 20");
			assertTrue(out.containsAll(List.of("[death] Dev by genericKill", "[screen] DeathScreen")), out.toString());
			assertFalse(hiding());
			Game.run("click Respawn");
		}
		assertTrue(left && caught);
	}

	@Test
	void hidingEndsWhenTheBedGoesOrThePlayerMovesAway() {
		bed(6403);
		// Breaking a half ends the hide by the next tick; walking keeps it for one tick and ends
		// it on the second, with the player put at the north way out.
		Game.run("sneak on", "use 6403 64 0", "tick 1", "sneak off", "break 6404 64 0", "tick 1");
		assertFalse(hiding());
		assertEquals(Pose.STANDING, Main.player.m_20089_());
		assertFalse(Main.player.f_19794_);
		bed(6413);
		Game.run("sneak on", "use 6413 64 0", "tick 1", "walk 1 0", "tick 1");
		assertTrue(hiding());
		Game.run("tick 1", "walk 0 0");
		assertFalse(hiding());
		assertEquals(new Vec3(6413.5, 64, -0.5), Main.player.m_20182_());
	}

	// Ways out, in turn north, east, south, west of either half, need a floor and two free blocks; with none the player climbs onto the bed.
	@Test
	void theWayOutNeedsAFloorAndRoom() {
		bed(6503);
		// Stone above both north exits and a missing floor under the east exit of the head leave
		// south of the foot as the first free way, so the player lands at 6503.5, 64, 1.5.
		Game.run("/fill 6503 65 -1 6504 65 -1 minecraft:stone", "/setblock 6505 63 0 minecraft:air", "sneak on", "use 6503 64 0", "tick 1", "use 6503 64 0", "tick 1");
		assertFalse(hiding());
		assertEquals(new Vec3(6503.5, 64, 1.5), Main.player.m_20182_());
		// With the south row and the block west of the foot also stone, no way out is left, and
		// the player ends at 6503.5, 65, 0.5, above the foot half.
		Game.run("/fill 6502 64 1 6504 64 1 minecraft:stone", "/setblock 6502 64 0 minecraft:stone", "use 6503 64 0", "tick 1", "use 6503 64 0", "tick 1");
		assertFalse(hiding());
		assertEquals(new Vec3(6503.5, 65, 0.5), Main.player.m_20182_());
	}

	@Test
	void aStalkersKillingBlowBecomesTheJumpscareAndOtherDeathsAreOrdinary() {
		playerAt(6600.5, 0.5);
		// A plain /kill is an ordinary death: the death screen, no jumpscare sound, and a respawn
		// at 0.5, 64, 0.5.
		List<String> out = Game.run("/kill Dev");
		assertTrue(out.containsAll(List.of("[death] Dev by genericKill", "[screen] DeathScreen")));
		assertEquals(0, Game.count(out, "[sound] the_stalker:jumpscare"));
		Game.run("click Respawn");
		assertEquals(new Vec3(0.5, 64, 0.5), Main.player.m_20182_());
		playerAt(6600.5, 0.5);
		// m_21153_(5) comes before the summon so that the stalker's hit can be the killing one;
		// the loop ticks until the stalker is removed, at most 100 ticks.
		Main.player.m_21153_(5);
		out = Game.run("/summon the_stalker:stalker 6600.5 64 2.5");
		StalkerEntity stalker = all(StalkerEntity.class).get(0);
		for (int i = 0; !stalker.m_213877_() && i < 100; i++)
			out = Game.run("tick");
		assertTrue(out.containsAll(List.of("[sound] the_stalker:jumpscare at 6600.5 64.5 0.5", "[entity-] the_stalker:stalker #" + stalker.m_19879_())), out.toString());
		assertEquals(1, Main.player.m_21223_());
		assertTrue(Main.player.m_21023_(MobEffects.f_216964_) && Main.player.m_21023_(MobEffects.f_19597_) && Main.player.m_21023_(MobEffects.f_19606_));
		StalkerJumpscareKillEntity figure = all(StalkerJumpscareKillEntity.class).get(0);
		assertEquals(Main.player.m_20182_(), figure.m_20182_());
		Vec3 at = Main.player.m_20182_();
		// For 18 ticks of walking the player stays where the figure stands and faces yaw 180;
		// death comes on the next tick, together with the figure's removal.
		Game.run("walk 1 0", "tick 18");
		assertEquals(at, Main.player.m_20182_());
		assertEquals(180, Main.player.m_146908_(), 1e-4);
		out = Game.run("walk 0 0", "tick 1");
		assertTrue(out.containsAll(List.of("[death] Dev by genericKill", "[screen] DeathScreen", "[entity-] the_stalker:stalker_jumpscare_kill #" + figure.m_19879_())), out.toString());
		out = Game.run("click Respawn");
		// After the jumpscare death, respawning prints only the screen change, and m_21223_ reads
		// 20 again.
		assertEquals(List.of("[screen] none"), out);
		assertEquals(20, Main.player.m_21223_());
		assertFalse(Main.player.m_21023_(MobEffects.f_19597_));
	}
}
