/*
 * Drives the mod's dreams through a running game, one scripted scene per test, reading output
 * lines from Game.run and flags in the player's persistent data. reset puts the shared player back
 * in a known state, house builds a roofed plank room with a bed and a door, and sleepUntilDream
 * sleeps repeatedly until the random roll moves the player into the the_stalker:dream_world level.
 * The tests then follow the nightmare, the insomnia and cooldown after it, the roof and door rules
 * and the cabin dream. Each test builds at its own x column (9000, 9200, 9300, 9400), so the
 * houses stay apart, and each ends with reset.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.procedures.DoorHandProcedure;
import net.mcreator.thestalker.procedures.DoorStalkerProcedure;
import net.mcreator.thestalker.procedures.TormentorDoorEventProcedure;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

class DreamsTest {
	/**
	 * Keys that reset removes from the persistent data; is_in_nightmare, AmbientSoundTimer and
	 * DoorEventCooldown are not listed because reset writes them instead.
	 */
	private static final String[] FLAGS = {"insomnia_active", "nightmare_cooldown", "dream_start_x", "dream_start_y", "dream_start_z", "dream_waiting_door",
			"dream_knock_timer", "dream_waiting_turn", "dream_initial_yaw", "IsDreaming", "ForceCabinDream"};

	private static CompoundTag data() {
		return Main.player.getPersistentData();
	}

	/**
	 * Looks up the server level under the key the_stalker:dream_world; inDream compares the
	 * player's current level to it with ==.
	 */
	private static ServerLevel dream() {
		return Main.server.m_129880_(net.minecraft.resources.ResourceKey.m_135785_(Level.DIMENSION_REGISTRY, new ResourceLocation("the_stalker", "dream_world")));
	}

	private static boolean inDream() {
		return Main.player.m_9236_() == dream();
	}

	/**
	 * Gives the block state's full string, so assertions must spell out every property, as the
	 * dream door's hinge=left and powered=false show.
	 */
	private static String block(Level level, int x, int y, int z) {
		return level.m_8055_(new BlockPos(x, y, z)).toString();
	}

	// The player awake in the overworld at x 64 z, facing yaw 0, empty-handed, none of the dreams' flags;
	// is_in_nightmare keeps a wake-up from starting the cabin dream (8%). The ambient sounds, the door
	// gift, which may knock (doorknockrandom) indoors, and the door figures' own rolls wait for a while.
	@SuppressWarnings("unchecked")
	private static void reset(double x, double z, boolean noCabin) {
		Game.run("wake");
		Main.player.m_8999_(Main.server.m_129783_(), x, 64, z, 0, 0);
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		for (String flag : FLAGS)
			data().m_128473_(flag);
		// Passing false here, as every test's closing reset does, leaves the flag false for
		// whatever runs next.
		data().m_128379_("is_in_nightmare", noCabin);
		data().m_128405_("AmbientSoundTimer", 5000);
		data().m_128405_("DoorEventCooldown", 5000);
		// Stores -5000 for this player in each door event's static timer map; DoorHandProcedure
		// names its map timers, the other two TIMERS_NATURALES.
		try {
			for (Class<?> event : List.of(DoorHandProcedure.class, DoorStalkerProcedure.class, TormentorDoorEventProcedure.class)) {
				var timers = event.getDeclaredField(event == DoorHandProcedure.class ? "timers" : "TIMERS_NATURALES");
				timers.setAccessible(true);
				((Map<Object, Integer>) timers.get(null)).put(Main.player.m_20148_(), -5000);
			}
		} catch (ReflectiveOperationException e) {
			// A field that cannot be found or read makes the test error here, before any door
			// event can fire during it.
			throw new IllegalStateException(e);
		}
	}

	// Nights indoors bring the door hand by itself: none of its hands or threads outlasts the test.
	@AfterEach
	void settle() {
		Game.run("/time set 1000");
		AppearancesTest.settle();
		// Polls every live thread's stack and waits 0.1 in game while any frame's class name
		// starts with DoorHandProcedure's, which also matches its nested classes (Outer$...).
		while (Thread.getAllStackTraces().values().stream().anyMatch(t -> Arrays.stream(t).anyMatch(f -> f.getClassName().startsWith(DoorHandProcedure.class.getName()))))
			Game.run("wait 0.1");
	}

	// A plank box x..x+6, 64..68, z 0..6 (floor at 64, roof at 68) with a door at x+3 z 6 and a red bed
	// at x+1 (head z 1, foot z 2).
	private static void house(int x, boolean roof, boolean door) {
		// hollow leaves the inside air; the bed's foot at x+1 65 2 is the block sleepUntilDream
		// sleeps on.
		Game.run("/fill " + x + " 64 0 " + (x + 6) + " 68 6 minecraft:oak_planks hollow",
				"/setblock " + (x + 1) + " 65 2 minecraft:red_bed[part=foot,facing=north]", "/setblock " + (x + 1) + " 65 1 minecraft:red_bed[part=head,facing=north]");
		if (door)
			Game.run("/setblock " + (x + 3) + " 65 6 minecraft:oak_door[facing=north,open=true]", "/setblock " + (x + 3) + " 66 6 minecraft:oak_door[facing=north,half=upper,open=true]");
		// Clearing the top layer y 68 removes the whole roof, leaving the walls.
		if (!roof)
			Game.run("/fill " + x + " 68 0 " + (x + 6) + " 68 6 minecraft:air");
	}

	// Sleeps in the house's bed up to n times, each time 20 ticks (the roll): the output of the try that
	// sent the player to the dream, or null. A failed roll leaves the player asleep in the overworld.
	private static List<String> sleepUntilDream(int x, int n) {
		// Each failed try costs 20 ticks, so n = 60 allows up to 1200 ticks before giving up.
		for (int i = 0; i < n; i++) {
			List<String> out = Game.run("sleep " + (x + 1) + " 65 2", "tick 20");
			if (inDream())
				return out;
			// A failed roll must leave the player in bed; waking here starts the next try from the
			// same state.
			assertTrue(Main.player.m_5803_());
			Game.run("wake");
		}
		return null;
	}

	@Test
	void nightmareCopiesTheHouseKnocksAndEndsInAJumpscareAndInsomnia() {
		// noCabin true, so no wake-up in this test can open the cabin dream.
		reset(9000.5, 3.5, true);
		house(9000, true, true);
		Game.run("/time set 18000");
		List<String> out = sleepUntilDream(9000, 60);
		assertTrue(out.contains("[actionbar] §fsomething feels diferent..."), String.valueOf(out));
		assertFalse(Main.player.m_5803_());
		assertEquals("the_stalker:dream_world", Main.player.m_9236_().m_46472_().m_135782_().toString());
		// The dream starts at the bed's head block (9001, 65, 1), not at the foot that was
		// clicked.
		assertEquals(new Vec3(9001.5, 65.6875, 1.5), Main.player.m_20182_());
		// The copied door stands closed in the dream while the overworld door, checked next, stays
		// open.
		assertEquals("minecraft:oak_door[facing=north,half=upper,hinge=left,open=false,powered=false]", block(dream(), 9003, 66, 6));
		assertEquals("minecraft:oak_planks", block(dream(), 9000, 68, 3));
		assertTrue(block(Main.server.m_129783_(), 9003, 66, 6).contains("open=true"));
		// The dream level's time matches the overworld's 18000.
		assertEquals(18000, dream().m_46468_());
		out = Game.run("tick 80");
		// Over 80 ticks the knock sounds exactly twice, at the player's position.
		assertEquals(2, Game.count(out, "[sound] the_stalker:doorknockrandom at 9001.5 65.5 1.5"), out.toString());

		// Using the door and facing yaw 100 brings only the cave sound at the door; the knocking
		// stops and no effect starts yet.
		out = Game.run("use 9003 65 6", "look 100 0", "tick 40");
		assertTrue(out.contains("[sound] minecraft:ambient.cave at 9003.5 65.5 6.5"), out.toString());
		assertEquals(0, Game.count(out, "[sound] the_stalker:doorknockrandom"), out.toString());
		assertEquals(0, Game.count(out, "[effect]"), out.toString());
		// Turning to yaw -150 sets off the jumpscare in one tick: darkness, slowness, the sound
		// and a stalker_jumpscare_kill entity.
		out = Game.run("look -150 0", "tick");
		assertTrue(out.containsAll(List.of("[effect] minecraft:darkness 0 45 on Dev", "[effect] minecraft:slowness 255 45 on Dev", "[sound] the_stalker:jumpscare at 9001.5 65.5 1.5")), out.toString());
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[entity+] the_stalker:stalker_jumpscare_kill")), out.toString());
		// 28 ticks on the player is still dreaming; the next tick wakes them, removes the entity
		// and sets insomnia.
		out = Game.run("tick 28");
		assertTrue(inDream());
		out = Game.run("tick");
		assertTrue(out.contains("[actionbar] §fit was just a nightmare"), out.toString());
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[entity-] the_stalker:stalker_jumpscare_kill")), out.toString());
		assertEquals(Main.server.m_129783_(), Main.player.m_9236_());
		assertTrue(data().m_128471_("insomnia_active"));

		// 60 ticks later the overworld bed refuses with the insomnia message.
		assertTrue(Game.run("tick 60", "use 9001 65 1").contains("[actionbar] §fi cant sleep now"));
		// The cooldown uses up the next qualifying sleep: no roll, no dream.
		assertTrue(data().m_128471_("nightmare_cooldown"));
		Game.run("sleep 9001 65 2", "tick 20", "wake");
		assertFalse(inDream());
		assertFalse(data().m_128471_("nightmare_cooldown"));
		// Insomnia lasts until the time of day wraps to morning.
		Game.run("/time set 23998", "tick");
		assertTrue(data().m_128471_("insomnia_active"));
		Game.run("tick");
		assertFalse(data().m_128471_("insomnia_active"));
		reset(9000.5, 3.5, false);
	}

	@Test
	void houseNeedsARoofWithin15BlocksAboveAndADoorWithin10() {
		reset(9200.5, 3.5, true);
		house(9200, true, false);
		// Roofed, but the nearest door is 11 blocks off (the sleeper is at 9201.5).
		Game.run("/setblock 9212 65 6 minecraft:oak_door");
		// All 20 tries fail, so the helper returns null.
		assertNull(sleepUntilDream(9200, 20));
		// A door 10 off, but the roof 16 blocks above the sleeper (y 65.6875).
		Game.run("wake", "/fill 9200 68 0 9206 68 6 minecraft:air", "/setblock 9211 65 6 minecraft:oak_door", "/setblock 9201 81 1 minecraft:oak_planks");
		assertNull(sleepUntilDream(9200, 20));
		// Moving the plank down to y 80 puts it 15 above the bed block's y 65, which lets a roll
		// succeed within 60 tries.
		Game.run("wake", "/setblock 9201 80 1 minecraft:oak_planks");
		assertNotNull(sleepUntilDream(9200, 60));
		reset(9200.5, 3.5, false);
	}

	@Test
	void inTheDreamBlocksStaySpawnsAreRefusedAndDeathOrDistanceWakesThePlayer() {
		reset(9300.5, 3.5, true);
		house(9300, true, true);
		// A gap in the south wall to walk out by.
		Game.run("/fill 9301 65 6 9301 67 6 minecraft:air");
		assertNotNull(sleepUntilDream(9300, 60));
		// Breaking, placing and summoning in the dream all fail: the floor at y 64 stays, y 65
		// stays air and no stalker appears.
		List<String> out = Game.run("break 9302 64 3", "place 9302 65 3 minecraft:oak_planks", "/summon the_stalker:stalker 9302 65 3", "tick 60", "use 9301 65 1");
		assertEquals("minecraft:oak_planks", block(dream(), 9302, 64, 3));
		assertEquals("minecraft:air", block(dream(), 9302, 65, 3));
		assertTrue(out.containsAll(List.of("[command error] Unable to summon entity", "[actionbar] §fi cant sleep now")), out.toString());
		assertTrue(dream().entities().stream().noneMatch(e -> e.m_6095_().toString().equals("the_stalker:stalker")));

		// Death in the dream is not a death: no [death] line, health back at its maximum and the
		// player in the overworld.
		out = Game.run("/kill @s");
		assertTrue(out.contains("[actionbar] §fit was just a nightmare"), out.toString());
		assertEquals(0, Game.count(out, "[death]"));
		assertEquals(Main.player.m_21233_(), Main.player.m_21223_());
		assertEquals(Main.server.m_129783_(), Main.player.m_9236_());

		// The wake from the last dream left a cooldown that would use up the next sleep's roll.
		data().m_128473_("nightmare_cooldown");
		assertNotNull(sleepUntilDream(9300, 60));
		// 2 blocks a tick: 40 blocks from where the dream began after 20 ticks, more after 21.
		Game.run("walk 0 2", "tick 20");
		assertTrue(inDream());
		Game.run("tick", "walk 0 0");
		assertFalse(inDream());
		reset(9300.5, 3.5, false);
	}

	@Test
	void cabinDreamPlacesTheCabinFillsItsChestsAndGivesBackTheInventory() {
		// false here, so the cabin dream, forced by /cabindream below, is not blocked.
		reset(9400.5, 3.5, false);
		Game.run("/setblock 9400 64 0 minecraft:red_bed[part=foot,facing=north]", "/setblock 9400 64 -1 minecraft:red_bed[part=head,facing=north]");
		// Only 3 apples are carried in, which is exactly what must come back at the end.
		Main.player.m_150109_().m_6211_();
		Game.run("/give @s minecraft:apple 3");
		// /cabindream sets ForceCabinDream; the next sleep uses it up, as the check after the wake
		// shows.
		assertTrue(Game.run("/cabindream").contains("[chat] §a[Éxito] Evento preparado."));
		List<String> out = Game.run("sleep 9400 64 0", "wake");
		// The cabin's chest appears at y 301, high above the bed at y 64, along with blindness.
		assertTrue(out.contains("[block] 9401 301 5 minecraft:air -> minecraft:chest[facing=east]"), out.toString());
		assertTrue(out.contains("[effect] minecraft:blindness 255 60 on Dev"), out.toString());
		assertFalse(data().m_128471_("ForceCabinDream"));
		Game.run("tick 25");
		// By the bed's foot (9401 301 2), on the cabin floor; the inventory kept aside.
		assertEquals(new Vec3(9401.5, 301, 3.5), Main.player.m_20182_());
		assertEquals(0, Game.count(Game.run("inv"), "[inv]"));
		out = Game.run("block 9401 301 5", "block 9405 301 1");
		// The two chests together show at least 8 stack lines, one diary book and one stack of 7
		// barricades in slot 0 or 1.
		assertTrue(out.stream().filter(l -> l.startsWith("[inv]")).count() >= 8, out.toString());
		assertEquals(1, out.stream().filter(l -> l.matches("\\[inv\\] 0: 1 minecraft:written_book 'Diary of Dev'")).count(), out.toString());
		assertEquals(1, out.stream().filter(l -> l.matches("\\[inv\\] [01]: 7 the_stalker:barricade")).count(), out.toString());
		// While dreaming, nothing breaks.
		Game.run("break 9402 300 3");
		assertEquals("minecraft:oak_planks", block(Main.server.m_129783_(), 9402, 300, 3));

		// 25 + 1199 ticks pass without a knock; the knock comes on the tick after.
		out = Game.run("tick 1199");
		assertEquals(0, Game.count(out, "[sound] the_stalker:doorknockrandom"), out.toString());
		assertTrue(Game.run("tick").contains("[sound] the_stalker:doorknockrandom at 9401.5 301.5 3.5"));
		// 19 ticks after the knock the player is still at the cabin; on the 20th the cabin goes,
		// the player is back beside the bed and the apples are returned.
		out = Game.run("tick 19");
		assertEquals(new Vec3(9401.5, 301, 3.5), Main.player.m_20182_());
		out = Game.run("tick");
		assertTrue(out.contains("[block] 9401 301 5 minecraft:chest[facing=east] -> minecraft:air"), out.toString());
		assertEquals("minecraft:air", block(Main.server.m_129783_(), 9400, 300, 0));
		assertEquals(new Vec3(9400.5, 64.6875, -0.5), Main.player.m_20182_());
		assertEquals(List.of("[inv] 0: 3 minecraft:apple"), Game.run("inv").stream().map(l -> l.replace(" (held)", "")).toList());
		reset(9400.5, 3.5, false);
	}
}
