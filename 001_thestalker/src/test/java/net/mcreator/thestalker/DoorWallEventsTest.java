/*
 * Checks the server-side scare events started by the mod's chat commands and by its night-time
 * schedule: figures at doors, jumpscare walls, chest, painting, whisper and ceiling events. Each
 * test builds a small scene with commands at its own x range, so scenes do not touch, and reads
 * the output lines of Game.run. Every test starts at day time 1000. Afterwards all non-player
 * entities are killed and the player returns to 0.5 64 0.5 facing 0 0. The helpers build a plank
 * house with a north door, read block states and door flags, find one entity by type id, and
 * filter output lines by word while removing entity numbers so the expected lists stay fixed.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

class DoorWallEventsTest {
	/**
	 * Chat line printed when no door qualifies. It is shared by the door stalker and tormentor
	 * door tests, for both the in-view and out-of-range cases.
	 */
	private static final String NO_DOOR = "[chat] §c[The Stalker] No se encontró ninguna puerta válida fuera de tu vista para el comando.";

	// A house of oak planks from x to x+10 and z 0 to 10 (floor 63, roof 67), with an oak door facing north at x+5 in its north wall.
	private static void house(int x) {
		// The hollow fill makes planks for the floor at 63, the walls and the roof at 67, with air
		// inside. The two door halves replace the planks at x+5, z 0, so the door is the house's
		// only opening.
		Game.run("/fill " + x + " 63 0 " + (x + 10) + " 67 10 minecraft:oak_planks hollow", "/setblock " + (x + 5) + " 64 0 minecraft:oak_door[half=lower,facing=north]",
				"/setblock " + (x + 5) + " 65 0 minecraft:oak_door[half=upper,facing=north]");
	}

	private static BlockState block(int x, int y, int z) {
		return Main.server.m_129783_().m_8055_(new BlockPos(x, y, z));
	}

	private static boolean open(int x, int z) {
		// A door counts as open only when the lower and upper halves both report the property
		// checked here.
		return block(x, 64, z).m_61143_(DoorBlock.f_52727_) && block(x, 65, z).m_61143_(DoorBlock.f_52727_);
	}

	private static Entity only(String id) {
		// Returns the first entity that passes m_6084_ and whose type prints as the given id.
		// orElseThrow fails the test when there is none.
		return Main.server.m_129783_().entities().stream().filter(e -> e.m_6084_() && e.m_6095_().toString().equals(id)).findFirst().orElseThrow();
	}

	// The lines that name one of the words, without entity numbers.
	private static List<String> about(List<String> out, String... words) {
		List<String> found = new ArrayList<>();
		for (String line : out)
			for (String word : words)
				if (line.contains(word)) {
					// The break adds each line at most once even when it names several words.
					// Removing " #<n>" turns "[entity+] x #12 at ..." into "[entity+] x at ...".
					found.add(line.replaceAll(" #\\d+", ""));
					break;
				}
		return found;
	}

	@BeforeEach
	void day() {
		Game.run("/time set 1000");
	}

	@AfterEach
	void clear() {
		// Kills every non-player entity so that figures from one test cannot be found by only() in
		// another.
		Game.run("/kill @e[type=!minecraft:player]", "/tp @s 0.5 64 0.5", "look 0 0");
	}

	@Test
	void doorHandOpensTheDoorAndGoesWhenApproached() {
		house(7000);
		List<String> out = Game.run("/tp @s 7005.5 64 8.5", "/doorhand");
		assertTrue(open(7005, 0));
		// The hand appears 0.4 blocks outside the north door, while the player stands 8.5 blocks
		// inside, and its yaw is 0.
		assertEquals(List.of("[entity+] the_stalker:stalker_hand at 7005.5 64.0 -0.4"), about(out, "[entity"));
		assertEquals(0f, only("the_stalker:stalker_hand").m_146908_());
		// Coming within 3.5 blocks of the door swaps the first hand for the second and plays the
		// whisper, then removes the second hand and plays the heartbeat at the player.
		out = Game.run("/tp @s 7005.5 64 3.5", "wait 1.5");
		assertEquals(List.of("[entity-] the_stalker:stalker_hand", "[entity+] the_stalker:stalker_hand_2 at 7005.5 64.0 -0.4", "[sound] the_stalker:whispers at 7005.5 64.0 3.5",
				"[entity-] the_stalker:stalker_hand_2", "[sound] the_stalker:heartbeat at 7005.5 64.0 3.5"), about(out, "stalker_hand", "whispers", "heartbeat"));
		// At x 7500 there is no house, so the command creates no entity and changes no block.
		assertEquals(List.of(), about(Game.run("/tp @s 7500.5 64 8.5", "/doorhand"), "[entity", "[block]"));
	}

	// Both leaves of a double door open; the second hand comes into the world on the server's thread, as the game's world wants.
	@Test
	void doorHandOpensADoubleDoorAndItsFollowUpActsOnTheServerThread() {
		house(7050);
		Game.run("/setblock 7056 64 0 minecraft:oak_door[half=lower,facing=north,hinge=right]", "/setblock 7056 65 0 minecraft:oak_door[half=upper,facing=north,hinge=right]");
		// Records the thread on which each stalker_hand_2 joins a level. The test's own thread
		// runs the ticks, so a list holding only that thread shows that the join did not happen on
		// another thread.
		List<Thread> joined = new ArrayList<>();
		MinecraftForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, e -> {
			if (e.getEntity().m_6095_().toString().equals("the_stalker:stalker_hand_2"))
				joined.add(Thread.currentThread());
		});
		Game.run("/tp @s 7055.5 64 8.5", "/doorhand");
		// The right-hinged door at 7056 pairs with the one at 7055, and both must open.
		assertTrue(open(7055, 0) && open(7056, 0));
		Game.run("/tp @s 7055.5 64 3.5", "wait 1.5");
		assertEquals(List.of(Thread.currentThread()), joined);
	}

	@Test
	void doorStalkerStandsInADoorOutOfViewAndVanishesUpClose() {
		house(7100);
		// Facing the door makes it count as in view, so no figure is placed.
		assertTrue(Game.run("/tp @s 7105.5 64 6.5", "look 180 0", "/doorstalk").contains(NO_DOOR));
		// Nor a door within the 5 blocks at which the figure goes.
		assertTrue(Game.run("/tp @s 7105.5 64 4.5", "look 0 0", "/doorstalk").contains(NO_DOOR));
		List<String> out = Game.run("/tp @s 7105.5 64 6.5", "/doorstalk");
		// The door is opened, the level event is printed at its lower block, and the figure stands
		// in the doorway at z 0.5.
		assertTrue(out.containsAll(List.of("[levelevent] 1006 at 7105 64 0", "[chat] §a[The Stalker] stalker_door invocado exitosamente vía comando.")), out.toString());
		assertTrue(open(7105, 0));
		assertEquals(List.of("[entity+] the_stalker:stalker_door at 7105.5 64.0 0.5"), about(out, "[entity+]"));
		// Stepping to 4.5 blocks from the door makes the figure vanish on the next tick with the
		// dissapear sound.
		out = Game.run("/tp @s 7105.5 64 4.5", "tick");
		assertTrue(about(out, "stalker_door", "dissapear").containsAll(List.of("[sound] the_stalker:dissapear at 7105.5 64.0 0.5", "[entity-] the_stalker:stalker_door")));
		// A fresh figure left alone survives 799 ticks and is removed on the 800th.
		Game.run("/kill @e[type=the_stalker:stalker]", "/tp @s 7105.5 64 6.5", "/doorstalk", "tick 799");
		Entity door = only("the_stalker:stalker_door");
		assertTrue(Game.run("tick").contains("[entity-] the_stalker:stalker_door #" + door.m_19879_()));
	}

	@Test
	void tormentorDoorShowsWhenLookedAtAndGoesFiveTicksLater() {
		house(7200);
		assertTrue(Game.run("/tp @s 7205.5 64 6.5", "/tormentordoor").contains("[chat] §a[The Stalker] Tormentor Door invocado exitosamente vía comando."));
		LivingEntity door = (LivingEntity) only("the_stalker:tormentor_door");
		Game.run("tick 20");
		// After 20 ticks the figure is alive and carries the effect checked here while the player
		// faces away.
		assertTrue(door.m_6084_() && door.m_21023_(MobEffects.f_19609_));
		// Turning to the door removes the effect on that tick. The figure lives 4 more ticks and
		// is removed on the fifth.
		Game.run("look 180 0", "tick");
		assertFalse(door.m_21023_(MobEffects.f_19609_));
		Game.run("tick 4");
		assertTrue(door.m_6084_());
		assertTrue(Game.run("tick").contains("[entity-] the_stalker:tormentor_door #" + door.m_19879_()));
		assertTrue(Game.run("/tp @s 7500.5 64 6.5", "/tormentordoor").contains(NO_DOOR));
	}

	@Test
	void doorFiguresFaceThePlayersSideAndComeFromTheSkySide() {
		house(7600);
		Game.run("/tp @s 7605.5 64 6.5", "/doorstalk");
		Entity door = only("the_stalker:stalker_door");
		assertEquals(0f, door.m_146908_());
		// Once the player moves outside to z −6.5, the figure turns to yaw 180 on the next tick to
		// face that side.
		Game.run("/tp @s 7605.5 64 -6.5", "tick");
		assertEquals(180f, door.m_146908_());
		// The north door is walled up and a south-facing door is set in the south wall at z 10.
		// The hand then appears at z 11.4, 1.4 blocks beyond the wall's block line.
		Game.run("/kill @e[type=!minecraft:player]", "/setblock 7605 64 10 minecraft:oak_door[half=lower,facing=south]",
				"/setblock 7605 65 10 minecraft:oak_door[half=upper,facing=south]", "/setblock 7605 64 0 minecraft:oak_planks");
		assertTrue(Game.run("/tp @s 7605.5 64 4.5", "/doorhand").stream().anyMatch(l -> l.matches("\\[entity\\+\\] the_stalker:stalker_hand #\\d+ at 7605.5 64.0 11.4")));
		// A door that faces into the house still has the knocker outside, facing it.
		house(7650);
		Game.run("/setblock 7655 64 0 minecraft:oak_door[half=lower,facing=south]", "/setblock 7655 65 0 minecraft:oak_door[half=upper,facing=south]");
		assertEquals(List.of("[entity+] the_stalker:stalker_knocking_door at 7655.5 64.0 -0.5"), about(Game.run("/tp @s 7655.5 64 6.5", "/doorknock"), "[entity+]"));
		assertEquals(0f, only("the_stalker:stalker_knocking_door").m_146908_());
		// The knocker is removed within 600 ticks.
		assertTrue(about(Game.run("tick 600"), "[entity-]").contains("[entity-] the_stalker:stalker_knocking_door"));
	}

	@Test
	void theTormentorDoorSeesAWiderConeThanTheDoorStalker() {
		house(7700);
		// The door's centre lies 61.5 degrees off this look: outside the stalker's 60 degree cone, inside the tormentor's 63.
		Game.run("/tp @s 7705.5 64 6.5", "look 119 0");
		// The tormentor refuses because the door counts as in view for it. The door stalker
		// accepts because the same door counts as out of view.
		assertTrue(Game.run("/tormentordoor").contains(NO_DOOR));
		assertTrue(Game.run("/doorstalk").contains("[chat] §a[The Stalker] stalker_door invocado exitosamente vía comando."));
	}

	@Test
	void jumpscareWallOpensBehindABrokenTorch() {
		Game.run("/fill 7300 64 7 7310 66 7 minecraft:oak_planks", "/setblock 7305 64 6 minecraft:torch", "/tp @s 7305.5 64 5.5", "look 0 0", "/jumpscarewall");
		// Breaking a plank away from the torch changes nothing else.
		assertEquals(List.of("[block] 7304 64 7 minecraft:oak_planks -> minecraft:air"), Game.run("break 7304 64 7"));
		List<String> out = Game.run("break 7305 64 6");
		// Breaking the torch first opens the plank behind it and the grass below, then spawns the
		// figure at y 63.0 and plays the sound. Only after that is the torch's own removal
		// printed.
		assertEquals(List.of("[block] 7305 64 7 minecraft:oak_planks -> minecraft:air", "[block] 7305 63 7 minecraft:grass_block -> minecraft:air",
				"[entity+] the_stalker:stalker_jumpscare at 7305.5 63.0 7.5", "[sound] the_stalker:dissapear at 7305.5 63.5 7.5", "[block] 7305 64 6 minecraft:torch -> minecraft:air"),
				about(out, "["));
		assertEquals(-180f, only("the_stalker:stalker_jumpscare").m_146908_());
		out = Game.run("wait 1");
		// Within one second there are 15 single poof particles at the figure, then it is removed
		// with the dissapear2 sound.
		assertEquals(15, Game.count(out, "[particle] minecraft:poof x1 at 7305.5 64.0 7.5"));
		assertTrue(about(out, "jumpscare", "dissapear2").containsAll(List.of("[entity-] the_stalker:stalker_jumpscare", "[sound] the_stalker:dissapear2 at 7305.5 63.5 7.5")));
		// A second jumpscare leaves no further idle timer thread behind.
		long idle = idleTimerThreads();
		Game.run("/setblock 7308 64 6 minecraft:torch", "/tp @s 7308.5 64 5.5", "/jumpscarewall", "break 7308 64 6", "wait 1");
		assertEquals(idle, idleTimerThreads());
	}

	// Threads of scheduled executors that wait for work.
	private static long idleTimerThreads() {
		// Counts threads whose stack holds a frame of ScheduledThreadPoolExecutor's delayed work
		// queue, that is, scheduled-executor workers waiting for work.
		return Thread.getAllStackTraces().values().stream().filter(t -> Arrays.stream(t).anyMatch(f -> f.getClassName().endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue"))).count();
	}

	@Test
	void tormentorWallDigsTenBlocksAndPunishesAnOpenHole() {
		Game.run("/fill 7400 64 6 7400 65 10 minecraft:stone", "/tp @s 7400.5 64 5.5", "look 0 0", "/tormentorjumpscarewall");
		// With only four stone blocks behind the broken one, nothing but that block changes.
		assertEquals(List.of("[block] 7400 64 6 minecraft:stone -> minecraft:air"), Game.run("break 7400 64 6"));
		List<String> out = Game.run("/fill 7405 64 6 7405 65 16 minecraft:stone", "/tp @s 7405.5 64 5.5", "break 7405 64 6");
		// With ten blocks behind the broken one, all ten, from z 7 to 16, become air in the same
		// break.
		for (int z = 7; z <= 16; z++)
			assertTrue(block(7405, 64, z).m_60795_());
		assertTrue(about(out, "[entity", "[sound]").containsAll(List.of("[entity+] the_stalker:tormentor_jumpscare_wall_entity at 7405.5 64.0 7.5", "[sound] the_stalker:chase at 7405.5 64.5 7.5")));
		out = about(Game.run("wait 1.5"), "[entity", "chase");
		// After 1.5 s the wall figure is replaced by a tormentor at the player's spot, with the
		// chase sound there.
		assertTrue(out.containsAll(List.of("[entity-] the_stalker:tormentor_jumpscare_wall_entity", "[entity+] the_stalker:tormentor at 7405.5 64.0 5.5", "[sound] the_stalker:chase at 7405.5 64.5 5.5")), out.toString());
		Game.run("/kill @e[type=the_stalker:tormentor]", "/fill 7410 64 6 7410 65 16 minecraft:stone", "/tp @s 7410.5 64 5.5", "/tormentorjumpscarewall");
		long idle = idleTimerThreads();
		// Filling the hole again before the delay ends removes the wall figure and brings no
		// tormentor.
		out = about(Game.run("break 7410 64 6", "place 7410 64 6 minecraft:stone", "wait 1.5"), "[entity");
		assertEquals(List.of("[entity+] the_stalker:tormentor_jumpscare_wall_entity at 7410.5 64.0 7.5", "[entity-] the_stalker:tormentor_jumpscare_wall_entity"), out);
		// The second event leaves no further idle timer thread behind.
		assertEquals(idle, idleTimerThreads());
	}

	@Test
	void doorKnockLocksTheDoorAndBreaksInWhenApproached() {
		house(7900);
		// The player faces the door and uses it before the command, yet the door ends closed.
		List<String> out = Game.run("/tp @s 7905.5 64 6.5", "look 180 0", "use 7905 64 0", "/doorknock");
		assertFalse(open(7905, 0));
		assertTrue(out.contains("[chat] §c[The Stalker] Evento de llamada a la puerta forzado."));
		assertEquals(List.of("[entity+] the_stalker:stalker_knocking_door at 7905.5 64.0 -0.5"), about(out, "[entity+]"));
		// Using the door again changes no block, because the knocking event holds it shut.
		assertEquals(List.of(), about(Game.run("use 7905 64 0"), "[block]"));
		// 41 ticks bring three knock sounds at the door's block corner.
		assertEquals(3, Game.count(Game.run("tick 41"), "[sound] the_stalker:doorknock at 7905.0 64.0 0.0"));
		// Coming within 2.5 blocks plays canyouopen on the next tick.
		assertTrue(Game.run("/tp @s 7905.5 64 2.5", "tick").contains("[sound] the_stalker:canyouopen at 7905.0 64.0 0.0"));
		// opennow plays exactly 80 ticks after that: none in 79 ticks, then one on the next tick.
		assertFalse(Game.run("tick 79").contains("[sound] the_stalker:opennow at 7905.0 64.0 0.0"));
		assertTrue(Game.run("tick").contains("[sound] the_stalker:opennow at 7905.0 64.0 0.0"));
		// The door still stands 59 ticks later. On the 60th tick both halves become air, the
		// knocker goes, and a stalker stands in the doorway.
		Game.run("tick 59");
		assertTrue(block(7905, 64, 0).m_60734_() instanceof DoorBlock);
		out = about(Game.run("tick"), "[block]", "[entity");
		assertEquals(List.of("[block] 7905 64 0 minecraft:oak_door[facing=north,half=lower,hinge=left,open=false,powered=false] -> minecraft:air",
				"[block] 7905 65 0 minecraft:oak_door[facing=north,half=upper,hinge=left,open=false,powered=false] -> minecraft:air", "[entity-] the_stalker:stalker_knocking_door",
				"[entity+] the_stalker:stalker at 7905.5 64.0 0.5"), out);
		// Far from any house the command gives a different yellow message.
		assertTrue(Game.run("/tp @s 8500.5 64 6.5", "/doorknock").contains("[chat] §e[The Stalker] No se encontró ninguna puerta exterior válida cerca o estás al aire libre."));
	}

	@Test
	void stalkerEventsActOnWhatIsNearAndOnNothingElse() {
		Game.run("/setblock 8003 64 8 minecraft:chest", "/summon minecraft:painting 8008 65 9", "/tp @s 8005.5 64 6.5", "hold minecraft:apple");
		// The chest opens within 100 ticks and closes on the tick after.
		assertEquals(List.of("[blockevent] minecraft:chest 1 1 at 8003 64 8", "[sound] minecraft:block.chest.open at 8003.5 64.5 8.5"), about(Game.run("/stalkerevent chest", "tick 100"), "chest"));
		assertEquals(List.of("[blockevent] minecraft:chest 1 0 at 8003 64 8", "[sound] minecraft:block.chest.close at 8003.5 64.5 8.5"), about(Game.run("tick"), "chest"));
		// The painting is removed with a wood break sound at its block.
		assertEquals(List.of("[entity-] minecraft:painting", "[sound] minecraft:block.wood.break at 8008.5 65.5 9.5"), about(Game.run("/stalkerevent painting"), "["));
		// The whisper plays a breath sound at the player and renames the held stack to one of four
		// messages, with formatting codes around the message's first letter.
		assertEquals(List.of("[sound] the_stalker:breath at 8005.5 64.5 6.5"), Game.run("/stalkerevent whisper"));
		ItemStack held = Main.player.m_21205_();
		String name = held.m_41786_().getString();
		assertTrue(List.of("I AM HERE", "LOOK BEHIND YOU", "I SEE YOU", "TURN AROUND").stream().anyMatch(m -> name.equals("§k" + m.charAt(0) + "§r§4 " + m + " §r§k" + m.charAt(0))), name);
		// The name is still custom after 120 ticks. On the 121st tick the stack loses its tag
		// entirely.
		Game.run("tick 120");
		assertTrue(held.m_41788_());
		Game.run("tick");
		assertFalse(held.m_41782_());
		// A name the player gave the item comes back, and the other stacks gain no tag.
		ItemStack bread = new ItemStack(Items.f_42406_, 3);
		Main.player.m_150109_().m_6836_(5, bread);
		held.m_41714_(Component.m_237113_("Lunch"));
		Game.run("/stalkerevent whisper", "tick 121");
		assertEquals("Lunch", held.m_41786_().getString());
		assertFalse(bread.m_41782_());
		Main.player.m_150109_().m_6836_(5, ItemStack.f_41583_);
		house(8100);
		// The first output line is skipped. The footstep plays at roof height, 67.5, and 30 ash
		// particles fall just below it.
		assertEquals(List.of("[sound] the_stalker:footstep at 8105.5 67.5 6.5", "[particle] minecraft:ash x30 at 8105.5 66.9 6.5"), Game.run("/tp @s 8105.5 64 6.5", "/stalkerevent ceiling").subList(1, 3));
		// Far from any chest, painting or house, and holding nothing, none of the four events
		// prints any block event, sound, particle or entity line.
		assertEquals(List.of(), about(Game.run("/tp @s 8500.5 64 6.5", "hold minecraft:air", "/stalkerevent chest", "/stalkerevent ceiling", "/stalkerevent painting", "/stalkerevent whisper"),
				"[blockevent]", "[sound]", "[particle]", "[entity"));
	}

	@Test
	void nightIndoorsBringsTheEventsByThemselves() {
		house(7800);
		Game.run("/setblock 7803 64 8 minecraft:chest", "/tp @s 7805.5 64 6.5", "look 0 0");
		List<String> out = new ArrayList<>();
		// Sixteen nights, days 10 to 25. Each is set to 13000 within its day and run for 9000
		// ticks, and the output of all of them is gathered.
		for (int day = 10; day < 26; day++)
			out.addAll(Game.run("/time set " + (day * 24000 + 13000), "tick 9000"));
		// Each of the four door figures must appear at least once over those nights, and at least
		// one chest opening or ceiling ash must occur.
		for (String id : new String[] {"stalker_hand", "stalker_door", "tormentor_door", "stalker_knocking_door"})
			assertTrue(out.stream().anyMatch(l -> l.startsWith("[entity+] the_stalker:" + id + " #")), id);
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[blockevent] minecraft:chest 1 1 at 7803 64 8") || l.startsWith("[particle] minecraft:ash x30 at 7805.5 66.9 6.5")));
		// Back to day, with 600 ticks run before AppearancesTest.settle.
		Game.run("/time set 1000", "tick 600");
		AppearancesTest.settle();
	}
}
