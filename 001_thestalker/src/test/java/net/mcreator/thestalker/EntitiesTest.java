/*
 * Summons the mod's entities in the overworld and checks their behaviour tick by tick, through the
 * output lines of Game.run and direct reads of the entities and the player. playerAt places the
 * player, only finds the one live entity of a class and air tests a block. clear kills every
 * non-player entity, stops walking and puts the player back at 0.5 0.5 after each test. Each test
 * works in its own x region, and tests that kill the player end by clicking Respawn.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

class EntitiesTest {
	/**
	 * 22 ids; the kill at the end of summonMakesEachTypeAndRefusesAnUnknownOne expects exactly
	 * this many.
	 */
	private static final String[] IDS = {"stalker", "stalker_jumpscare", "stalker_watching", "stalker_behind", "stalker_door", "stalker_animal", "stalker_bed_watch",
			"stalker_knocking_door", "stalker_wall", "stalker_jumpscare_kill", "stalker_window", "stalker_window_break", "stalker_watching_2", "tormentor_door",
			"tormentor_jumpscare_wall_entity", "tormentor", "stalker_watching_variant_2", "stalker_watching_variant_3", "stalker_bed_catch", "stalker_hand",
			"stalker_hand_2", "stalker_camera"};

	// Puts the player, alive and still, at x 64 z.
	private static void playerAt(double x, double z) {
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_6021_(x, 64, z);
		Main.player.m_21153_(20);
	}

	private static <T extends Entity> T only(Class<T> type) {
		// The first entity of the class for which m_213877_ is false; if none is left, orElseThrow
		// throws NoSuchElementException.
		return Main.server.m_129783_().entities().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_()).findFirst().orElseThrow();
	}

	private static boolean air(int x, int y, int z) {
		return Main.server.m_129783_().m_8055_(new BlockPos(x, y, z)).m_60795_();
	}

	@AfterEach
	void clear() {
		Game.run("/kill @e[type=!minecraft:player]", "walk 0 0");
		playerAt(0.5, 0.5);
	}

	@Test
	void summonMakesEachTypeAndRefusesAnUnknownOne() {
		playerAt(300.5, 180.5);
		for (int i = 0; i < IDS.length; i++) {
			// Ids are spaced 2 blocks apart along x from 300 (the third at 304), all tagged t so
			// one kill removes them.
			List<String> out = Game.run("/summon the_stalker:" + IDS[i] + " " + (300 + 2 * i) + " 64 300 {Tags:[\"t\"],Rotation:[90f,0f]}");
			assertTrue(out.get(0).matches("\\[entity\\+\\] the_stalker:" + IDS[i] + " #\\d+ at " + (300 + 2 * i) + ".5 64.0 300.5"), out.toString());
		}
		List<String> listed = Game.run("entities");
		for (String id : IDS)
			assertEquals(1, listed.stream().filter(l -> l.startsWith("[entity] the_stalker:" + id + " #")).count(), id);
		// The Rotation tag's 90 reaches the stalker.
		assertEquals(90f, only(StalkerEntity.class).m_146908_());
		assertEquals(List.of("[command error] Can't find element 'the_stalker:nope' of type 'minecraft:entity_type'"), Game.run("/summon the_stalker:nope 1 64 1"));
		assertTrue(Game.run("/kill @e[tag=t]").contains("[chat] Killed 22 entities"));
	}

	@Test
	void stalkerHuntsThePlayerAndItsLastHitKills() {
		playerAt(1000.5, 0.5);
		List<LivingDeathEvent> deaths = new ArrayList<>();
		MinecraftForge.EVENT_BUS.addListener(LivingDeathEvent.class, deaths::add);
		// Summoned 10 blocks south of the player, who stands still.
		List<String> out = Game.run("/summon the_stalker:stalker 1000.5 64 10.5", "tick 60");
		StalkerEntity stalker = only(StalkerEntity.class);
		assertTrue(out.contains("[actionbar] BETTER START RUNNING!"));
		assertTrue(out.contains("[effect] minecraft:darkness 0 40 on Dev"));
		assertEquals(2, Game.count(out, "[sound] the_stalker:chase "));
		assertTrue(stalker.m_20189_() < 3.0);
		long hits = Game.count(out, "[sound] minecraft:entity.player.hurt ");
		assertTrue(hits >= 1);
		// Each hit takes 6: two hits leave 20 - 12 = 8.
		assertEquals(20 - 6 * hits, Main.player.m_21223_(), 1e-4);
		// The stalker's killing blow turns into the death jumpscare, at whose end the player dies.
		out = Game.run("tick 100");
		assertTrue(out.contains("[death] Dev by genericKill"), out.toString());
		// Two death events, the first from the stalker's blow and the second when the jumpscare
		// ends.
		assertEquals(2, deaths.size());
		assertTrue(deaths.get(0).getEntity() == Main.player && deaths.get(0).getSource().m_7639_() == stalker);
		Game.run("click Respawn");
	}

	// The stalker stays still (NoAI); a wall hides the player but while the player walks out past it.
	@Test
	void stalkerVanishesAfterMoreThan300TicksUnseenCountedFromWhenLastSeen() {
		playerAt(2000.5, 0.5);
		// 250 ticks with the stone wall at z 8 between the player and the stalker.
		Game.run("/fill 1997 64 8 2001 70 8 minecraft:stone", "/summon the_stalker:stalker 2000.5 64 20.5 {NoAI:1b}", "tick 250");
		// Stepping out for 4 ticks and back again makes the player seen, so the count starts over;
		// the assert checks they returned to x 2000.5.
		Game.run("walk 1 0", "tick 4", "walk -1 0", "tick 4", "walk 0 0");
		assertEquals(2000.5, Main.player.m_20185_(), 1e-6);
		int id = only(StalkerEntity.class).m_19879_();
		// 200 ticks after being seen, not enough to vanish; within the next 200 it goes.
		assertFalse(Game.run("tick 200").stream().anyMatch(l -> l.startsWith("[entity-]")));
		List<String> out = Game.run("tick 200");
		int at = out.indexOf("[sound] the_stalker:dissapear at 2000.5 64.5 20.5");
		// Right after the vanish sound come the smoke and then the removal, in that order.
		assertEquals(List.of("[particle] minecraft:smoke x20 at 2000.5 65.0 20.5", "[entity-] the_stalker:stalker #" + id), out.subList(at + 1, at + 3));
	}

	@Test
	void stalkerOnAnAggressiveChaseDoesNotVanishUnseen() {
		playerAt(2100.5, 0.5);
		Game.run("/fill 2097 64 8 2101 70 8 minecraft:stone", "/summon the_stalker:stalker 2100.5 64 20.5 {NoAI:1b}");
		only(StalkerEntity.class).setAggressiveChase(true);
		// With the aggressive chase set, 400 unseen ticks pass with no removal.
		assertFalse(Game.run("tick 400").stream().anyMatch(l -> l.startsWith("[entity-]")));
	}

	// It walks along x = 3000.3, touching the stone at x 2999 that the player did not place.
	@Test
	void chasingStalkerBreaksGlassDoorsAndThePlayersBlocksItTouches() {
		playerAt(3000.3, 0.5);
		Game.run("/setblock 3000 64 7 minecraft:glass", "/setblock 3001 64 9 minecraft:oak_door", "place 3000 64 4 minecraft:stone", "/setblock 2999 64 3 minecraft:stone");
		List<String> out = Game.run("/summon the_stalker:stalker 3000.3 64 12.5", "tick 30");
		// Glass, door and the player-placed stone all become air, while the stone set by command
		// stays.
		assertTrue(air(3000, 64, 7) && air(3001, 64, 9) && air(3000, 64, 4) && !air(2999, 64, 3), out.toString());
		assertTrue(out.contains("[block] 3000 64 4 minecraft:stone -> minecraft:air"));
	}

	// A still (NoAI) stalker stands 0.1 from barricade boards; a tick away from them loses the count.
	@Test
	void barricadeBreaksAfter20TicksOfUnbrokenContact() {
		playerAt(3100.5, 20.5);
		// 19 ticks of contact, then one tick at z 2.5, away from the boards.
		Game.run("/setblock 3100 64 -1 the_stalker:barricade_block[facing=north]", "/summon the_stalker:stalker 3100.5 64 0.4 {NoAI:1b}", "tick 19");
		StalkerEntity stalker = only(StalkerEntity.class);
		stalker.m_6021_(3100.5, 64, 2.5);
		Game.run("tick");
		stalker.m_6021_(3100.5, 64, 0.4);
		// Back in contact, 19 ticks leave the barricade standing, since the earlier 19 were lost.
		Game.run("tick 19");
		assertFalse(air(3100, 64, -1));
		List<String> out = Game.run("tick");
		assertTrue(air(3100, 64, -1));
		assertTrue(out.contains("[sound] minecraft:block.wood.break at 3100.5 64.5 -0.5"), out.toString());
	}

	// After each tick the speed matches the tier of the squared distance: over 400, over 100, else.
	@Test
	void tormentorRunsFasterTheFartherItIsAndEachHitTakesAThird() {
		playerAt(4000.5, 0.5);
		Game.run("/summon the_stalker:tormentor 4000.5 64 25.5");
		LivingEntity tormentor = only(net.mcreator.thestalker.entity.TormentorEntity.class);
		List<Double> speeds = new ArrayList<>();
		long hits = 0;
		for (int t = 0; t < 60; t++) {
			hits += Game.count(Game.run("tick"), "[sound] minecraft:entity.player.hurt ");
			double d = tormentor.m_20280_(Main.player), speed = tormentor.m_21051_(Attributes.f_22279_).m_22115_();
			// d is squared, so over 400 means over 20 blocks and over 100 means over 10.
			assertEquals(d > 400 ? 0.75 : d > 100 ? 0.6 : 0.45, speed, 1e-9, "at " + d);
			if (!speeds.contains(speed))
				speeds.add(speed);
		}
		assertEquals(List.of(0.75, 0.6, 0.45), speeds);
		assertTrue(hits >= 1);
		// Each hit takes a third of 20: one hit leaves 13.333.
		assertEquals(20 - hits * 20 / 3.0, Main.player.m_21223_(), 1e-4);
		// The hit that takes the last third brings death from the tormentor (which the death jumpscare takes over).
		List<LivingDeathEvent> deaths = new ArrayList<>();
		MinecraftForge.EVENT_BUS.addListener(LivingDeathEvent.class, deaths::add);
		// Up to 100 ticks, stopping at the first death event.
		for (int t = 0; t < 100 && deaths.isEmpty(); t++)
			Game.run("tick");
		assertEquals(1, deaths.size());
		assertTrue(deaths.get(0).getEntity() == Main.player && deaths.get(0).getSource().m_7639_() == tormentor);
		Game.run("/kill @e[type=the_stalker:tormentor]", "tick 40", "click Respawn");
	}

	// A one-block step lies across the chase; the stalker is lifted onto it only while two blocks above it are free.
	@Test
	void stalkerStepsUpOnlyWhereItsWholeBodyFits() {
		// A stone floor at y 64 from z -3 to 5, and a stone row at y 66 over its far edge at z 5
		// that blocks headroom.
		Game.run("/fill 4198 64 -3 4202 64 5 minecraft:stone", "/fill 4198 66 5 4202 66 5 minecraft:stone");
		Main.player.m_6021_(4200.5, 65, -2.5);
		Game.run("/summon the_stalker:stalker 4200.5 64 10.5", "tick 16");
		StalkerEntity stalker = only(StalkerEntity.class);
		// After 16 ticks the stalker is still at y 64 with z above 6, stopped before the step.
		assertEquals(64, stalker.m_20186_(), 1e-9);
		assertTrue(stalker.m_20189_() > 6, "at " + stalker.m_20189_());
		// With the row at y 66 gone, within 3 ticks it is lifted to y 65.
		Game.run("/fill 4198 66 5 4202 66 5 minecraft:air", "tick 3");
		assertEquals(65, stalker.m_20186_(), 1e-9);
	}

	@Test
	void tormentorDoorStaysPutWhileFrozen() {
		// Freshly summoned, the door ignores the velocity set on it: 5 ticks leave x at 4500.5.
		Game.run("/summon the_stalker:tormentor_door 4500.5 64 0.5");
		TormentorDoorEntity door = only(TormentorDoorEntity.class);
		door.m_20334_(0.25, 0, 0);
		Game.run("tick 5");
		assertEquals(4500.5, door.m_20185_(), 1e-9);
		door.setFrozen(false);
		door.m_20334_(0.25, 0, 0);
		// Unfrozen, two ticks at 0.25 a tick move it from 4500.5 to 4501.0.
		Game.run("tick 2");
		assertEquals(4501.0, door.m_20185_(), 1e-9);
	}
}
