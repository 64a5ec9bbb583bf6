/*
 * Plays scripted scenes for the mod's blocks, items and login gifts through Game.run, and checks
 * the block states read back from the level, the items and entities near the scene, and the output
 * lines. Each test works around its own x coordinate, and near() only counts entities within 8
 * blocks of that x, so leftovers from another scene stay out. house() builds a closed plank room
 * with a door and gives the shop and gift tests a fixed setting. The login test posts Forge login
 * events directly, and it restores the settings file and removes the extra players afterwards.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.init.TheStalkerModItems;
import net.mcreator.thestalker.world.inventory.ComputerScreenGuiMenu;
import net.minecraft.client.main.Main;
import net.minecraft.client.main.Output;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLPaths;

class BlocksItemsTest {
	/**
	 * Sets the player at (x, 64, z) before each scene. Tests that need an item put it in the hand
	 * afterwards, as the flashlight test does.
	 */
	private static void playerAt(double x, double z) {
		Game.run();
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_6021_(x, 64, z);
		Main.player.m_146922_(0);
		Main.player.m_146926_(0);
		Main.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
	}

	/**
	 * Returns the block state as text, properties included, for example
	 * "the_stalker:radio[facing=north,on=true]", and tests compare that text as a string.
	 */
	private static String block(int x, int y, int z) {
		return Main.server.m_129783_().m_8055_(new BlockPos(x, y, z)).toString();
	}

	// A plank room x-4..x+4, z-4..z+4, floor at 63, roof at 68, an oak door at x 64 z-4; the player inside,
	// where the door gift does not come by itself for a while.
	private static void house(int x) {
		// The hollow fill leaves air inside a 9 by 9 plank shell, with its floor at 63 and its
		// roof at 68. The two setblocks then put the lower and upper door halves in the wall at z
		// -4.
		Game.run("/fill " + (x - 4) + " 63 -4 " + (x + 4) + " 68 4 minecraft:oak_planks hollow", "/setblock " + x + " 64 -4 minecraft:oak_door[facing=north]",
				"/setblock " + x + " 65 -4 minecraft:oak_door[facing=north,half=upper]");
		playerAt(x + 0.5, 0.5);
		Main.player.getPersistentData().m_128405_("DoorEventCooldown", 6000);
	}

	private static <T> List<T> near(Class<T> type, int x) {
		// Keeps instances of the given class that are not removed and whose x lies within 8 of the
		// scene's x; y and z are not checked.
		return Main.server.m_129783_().entities().stream().filter(type::isInstance).filter(e -> !e.m_213877_() && Math.abs(e.m_20185_() - x) < 8).map(type::cast).toList();
	}

	@Test
	void radioShowsStaticThenAnEventAndStopsWhenTurnedOff() {
		playerAt(5000.5, 3.5);
		// Placing and using the radio turns it on, plays static, and adds an armor stand named
		// "[STATIC]".
		List<String> out = Game.run("place 5000 64 0 the_stalker:radio", "use 5000 64 0");
		assertEquals("the_stalker:radio[facing=north,on=true]", block(5000, 64, 0));
		assertTrue(out.contains("[sound] the_stalker:static at 5000.5 64.5 0.5"), out.toString());
		assertEquals("[STATIC]", near(ArmorStand.class, 5000).get(0).customName().getString());
		// After 240 ticks one of radio1 to radio3 plays, and the stand's name has changed.
		out = Game.run("tick 240");
		assertTrue(out.stream().anyMatch(l -> l.matches("\\[sound\\] the_stalker:radio[123] at 5000.5 64.5 0.5")), out.toString());
		assertFalse(near(ArmorStand.class, 5000).get(0).customName().getString().equals("[STATIC]"));
		// Using it again turns it off, stops the static and radio sounds, and removes the stand.
		out = Game.run("use 5000 64 0");
		assertEquals("the_stalker:radio[facing=north,on=false]", block(5000, 64, 0));
		assertTrue(out.containsAll(List.of("[stopsound] the_stalker:static", "[stopsound] the_stalker:radio1", "[stopsound] the_stalker:radio3")), out.toString());
		assertTrue(near(ArmorStand.class, 5000).isEmpty());
	}

	@Test
	void computerShopDeliversTheOrderToTheDoorAndTheBoxDropsIt() {
		house(5100);
		Game.run("/setblock 5102 64 2 the_stalker:computer");
		// An action-bar text shows for 60 ticks; another test may have just sent this one.
		assertTrue(Game.run("tick 60", "use 5102 64 2").contains("[screen] ComputerScreenGuiScreen"));
		// Buying entry #3 puts a box just outside the door at z -5, with an action-bar line and a
		// purchase sound at the player.
		List<String> out = Game.run("click Shop", "click #3");
		assertEquals("the_stalker:box", block(5100, 64, -5));
		assertTrue(out.containsAll(List.of("[actionbar] §cA package has arrived at the door...", "[sound] the_stalker:buy at 5100.5 64.5 0.5")), out.toString());
		// Entry #4 gives only the error sound.
		assertTrue(Game.run("click #4").contains("[sound] the_stalker:error at 5100.5 64.0 0.5"));
		// Within 3 seconds a knock sounds at the centre of the door's lower half.
		assertTrue(Game.run("wait 3").contains("[sound] the_stalker:doorknockrandom at 5100.5 64.5 -4.5"));
		// The Internet page draws one line of capital letters at 199,132.
		assertTrue(Game.run("click Internet", "frame").stream().anyMatch(l -> l.matches("\\[draw\\] text '[A-Z .']+' at 199,132")));
		// Key 256, GLFW's escape code, closes the screen before the box is used.
		Game.run("key 256");
		out = Game.run("use 5100 64 -5");
		// Opening the box removes it, plays its sound with 10 particles, and leaves 10 bread as
		// the one dropped item nearby.
		assertEquals("minecraft:air", block(5100, 64, -5));
		assertTrue(out.containsAll(List.of("[sound] the_stalker:boxopen at 5100.5 64.5 -4.5", "[particle] the_stalker:box_open x10 at 5100.5 64.5 -4.5")), out.toString());
		assertEquals("10 minecraft:bread", near(ItemEntity.class, 5100).get(0).m_32055_().toString());
	}

	// The shop's rule: the player must have a roof and a door within 8 blocks, else nothing is delivered.
	@Test
	void computerDeliversOnlyUnderARoofWithADoorInReach() {
		// The menu is built directly so that its button handler can be called without opening a
		// screen.
		ComputerScreenGuiMenu menu = new ComputerScreenGuiMenu(1, Main.player.m_150109_(), null);
		playerAt(5200.5, 0.5);
		// Button 5 on open ground gives the error sound and the "Build a house first" text.
		List<String> out = during(() -> menu.m_6366_(Main.player, 5));
		assertTrue(out.containsAll(List.of("[sound] the_stalker:error at 5200.5 64.5 0.5", "[actionbar] §cBuild a house first")), out.toString());
		Game.run("/fill 5196 67 -4 5204 67 4 minecraft:oak_planks");
		// With a plank roof at y 67 but no door, only the error sound comes, without the text.
		assertEquals(List.of("[sound] the_stalker:error at 5200.5 64.5 0.5"), during(() -> menu.m_6366_(Main.player, 5)));
		// A door at x 5203, 3 blocks from the player, completes the rule, and the box lands
		// outside it at z -5.
		Game.run("/setblock 5203 64 -4 minecraft:oak_door[facing=north]", "/setblock 5203 65 -4 minecraft:oak_door[facing=north,half=upper]");
		during(() -> menu.m_6366_(Main.player, 5));
		assertEquals("the_stalker:box", block(5203, 64, -5));
	}

	/**
	 * Collects only the output lines written while the action runs, for calls that are not
	 * Game.run steps.
	 */
	private static List<String> during(Runnable action) {
		int mark = Output.mark();
		action.run();
		return Output.since(mark);
	}

	@Test
	void boxNobodyOrderedDropsRottenFleshOrTheBook() {
		playerAt(5250.5, 3.5);
		// A box placed by command was never ordered, so the drop is checked against two items, the
		// second one by its "title" tag.
		Game.run("/setblock 5250 64 0 the_stalker:box", "use 5250 64 0");
		ItemStack drop = near(ItemEntity.class, 5250).get(0).m_32055_();
		assertTrue(drop.m_41720_() == Items.f_42583_ || drop.m_41720_() == Items.f_42615_ && drop.m_41783_().m_128461_("title").equals("message"), drop.toString());
	}

	@Test
	void giftForcesADoorEventOnlyWithADoorNear() {
		house(5300);
		List<String> out = Game.run("/gift");
		assertTrue(out.contains("[chat] §a[The Stalker] Door event forced successfully."), out.toString());
		// The forced event either leaves something outside the door at z -5 or opens the door, and
		// either outcome passes.
		assertTrue(!block(5300, 64, -5).equals("minecraft:air") || block(5300, 64, -4).contains("open=true"), out.toString());
		// At x 5320 the house's door is more than 20 blocks off, so /gift fails with a command
		// error.
		playerAt(5320.5, 0.5);
		assertEquals(List.of("[command error] §c[The Stalker] No valid door was found nearby to execute the event."), Game.run("/gift"));
	}

	@Test
	void flashlightLightsTheLookRayAndClearsItWhenOff() {
		playerAt(5400.5, 0.5);
		Main.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TheStalkerModItems.FLASHLIGHT.get()));
		// Turning it on lights the block two ahead along z at y 65 with a level-10 light block.
		assertTrue(Game.run("use", "tick").contains("[sound] the_stalker:flashlighton at 5400.5 64.0 0.5"));
		assertEquals("minecraft:light[level=10]", block(5400, 65, 2));
		// Turning 90 degrees moves the light: the old block is cleared and a new one sits 2 blocks
		// toward -x.
		Game.run("look 90 0", "tick");
		assertEquals("minecraft:air", block(5400, 65, 2));
		assertEquals("minecraft:light[level=10]", block(5398, 65, 0));
		// Turning it off clears the current light.
		Game.run("use", "tick");
		assertEquals("minecraft:air", block(5398, 65, 0));
		// Thrown away while lit, it takes its lights with it.
		Game.run("use", "tick", "screen none");
		assertEquals("minecraft:light[level=10]", block(5398, 65, 0));
		// Key 81, GLFW's Q code, drops the lit flashlight; its light is removed, and exactly one
		// item entity lies near.
		Game.run("key 81", "tick");
		assertEquals("minecraft:air", block(5398, 65, 0));
		assertEquals(1, near(ItemEntity.class, 5400).size());
	}

	@Test
	void barricadeBoardsTheConnectedPanesWithOneItem() {
		playerAt(5500.5, 5.5);
		Game.run("/fill 5500 64 0 5500 65 1 minecraft:glass_pane", "hold the_stalker:barricade 10");
		// The four panes form a 1 by 2 by 2 patch. Using the west face boards each of them one
		// block to the west, yet only one of the 10 items is used (10 to 9).
		List<String> out = Game.run("use 5500 64 0 west");
		for (int[] p : new int[][] {{64, 0}, {65, 0}, {64, 1}, {65, 1}})
			assertEquals("the_stalker:barricade_block[facing=west]", block(5499, p[0], p[1]), out.toString());
		assertEquals(9, Main.player.m_21205_().m_41613_());
		// Using the top of the floor block outside the patch does nothing and uses nothing.
		assertTrue(Game.run("use 5502 63 0 up").isEmpty());
		assertEquals(9, Main.player.m_21205_().m_41613_());
	}

	// Doors (by a sneaking player, whose click skips the door's own use) and fences are boarded up too; stone is not, and a face with no room in front uses nothing.
	@Test
	void barricadeTakesOnlyWindowsDoorsAndFencesWithRoomInFront() {
		playerAt(5550.5, 5.5);
		Game.run("/setblock 5550 64 0 minecraft:oak_door[facing=north]", "/setblock 5552 64 0 minecraft:oak_fence", "/setblock 5554 64 0 minecraft:stone",
				"/setblock 5556 64 0 minecraft:glass", "/setblock 5556 64 1 minecraft:stone", "hold the_stalker:barricade 10");
		// Four clicks: the door and the fence get boards at z 1, the stone gets none, and the
		// glass has stone at z 1 with no room. Two boards take the stack from 10 to 8.
		Game.run("sneak on", "use 5550 64 0 south", "use 5552 64 0 south", "use 5554 64 0 south", "use 5556 64 0 south", "sneak off");
		assertTrue(block(5550, 64, 1).startsWith("the_stalker:barricade_block") && block(5552, 64, 1).startsWith("the_stalker:barricade_block"));
		assertEquals("minecraft:air", block(5554, 64, 1));
		assertEquals(8, Main.player.m_21205_().m_41613_());
	}

	@Test
	void cameraPanelLinksAndUnlinksCameras() {
		playerAt(5600.5, 3.5);
		Game.run("/setblock 5600 64 0 the_stalker:camera", "/setblock 5602 64 0 the_stalker:camera", "hold the_stalker:camera_panel");
		// Using camera 1, then camera 2, then camera 1 again links both and then unlinks the
		// first, so one entry is left in LinkedCameras.
		List<String> out = Game.run("use 5600 64 0", "use 5602 64 0", "use 5600 64 0");
		assertEquals(List.of("[actionbar] Camera 1 Conected", "[actionbar] Camera 2 Conected", "[actionbar] Camera 1 Disconnected"), out);
		assertEquals(1, Main.player.m_21205_().m_41783_().m_128437_("LinkedCameras", 4).size());
	}

	@Test
	void watchtowerLogPlaysInAJukebox() {
		playerAt(5700.5, 3.5);
		Game.run("/setblock 5700 64 0 minecraft:jukebox", "hold the_stalker:watchtower_log");
		// The log plays vhstape1 at the jukebox, marks it as holding a record, and leaves the hand
		// empty.
		assertTrue(Game.run("use 5700 64 0").contains("[sound] the_stalker:vhstape1 at 5700.5 64.5 0.5"));
		assertEquals("minecraft:jukebox[has_record=true]", block(5700, 64, 0));
		assertTrue(Main.player.m_21205_().m_41619_());
	}

	@Test
	void spawnEggPutsItsEntityOnTheClickedFace() {
		playerAt(5800.5, 3.5);
		Game.run("hold the_stalker:stalker_watching_spawn_egg");
		// Using the top face of the block at y 63 spawns the watcher on top at y 64 and uses up
		// the egg.
		List<String> out = Game.run("use 5800 63 0 up");
		assertTrue(out.get(0).matches("\\[entity\\+\\] the_stalker:stalker_watching #\\d+ at 5800.5 64.0 0.5"), out.toString());
		assertTrue(Main.player.m_21205_().m_41619_());
		// The spawned mob is discarded so that it does not stay in the level for later tests.
		near(Mob.class, 5800).forEach(Entity::m_146870_);
	}

	@Test
	void loadFillsTheVanillaTabs() {
		// Game.BOOT holds the lines written while the game started, so the creative-tab entries
		// are checked without running anything.
		assertTrue(Game.BOOT.containsAll(List.of("[tab] minecraft:spawn_eggs: the_stalker:stalker_spawn_egg", "[tab] minecraft:tools_and_utilities: the_stalker:watchtower_log",
				"[tab] minecraft:tools_and_utilities: the_stalker:flashlight", "[tab] minecraft:functional_blocks: the_stalker:radio")));
	}

	@Test
	void firstLoginGivesTheStartingItemsOnceAsTheSettingsSay() throws Exception {
		Game.run();
		// Two extra players log in 10 blocks apart, away from the other scenes.
		ServerPlayer alex = Main.server.login("Alex", 9000, 64, 9000), sam = Main.server.login("Sam", 9000, 64, 9010);
		Path settings = FMLPaths.CONFIGDIR.get().resolve("the_stalker_settings.json");
		// Keeps the settings file's text, or notes that it is absent, so the finally block can put
		// things back as they were.
		String saved = Files.exists(settings) ? Files.readString(settings) : null;
		try {
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(alex));
			// The event is posted twice, yet the first four slots hold one set of items, so the
			// gift comes only once.
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(alex));
			assertEquals("[1 the_stalker:flashlight, 1 the_stalker:radio, 1 the_stalker:computer, 0 minecraft:air]", items(alex));
			// With initialItems off, Sam gets the flashlight in slot 0 and nothing in slots 1 to
			// 3.
			Files.writeString(settings, "{\"initialItems\":false}");
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sam));
			assertEquals("[1 the_stalker:flashlight, 0 minecraft:air, 0 minecraft:air, 0 minecraft:air]", items(sam));
		} finally {
			// Writes back the saved text, or deletes the file if there was none before the test.
			if (saved != null)
				Files.writeString(settings, saved);
			else
				Files.delete(settings);
			Game.run("");
			// Both players are taken off the server's list and discarded, so that later tests see
			// only the main player.
			for (ServerPlayer p : List.of(alex, sam)) {
				Main.server.players().remove(p);
				p.m_146870_();
			}
		}
	}

	private static String items(ServerPlayer p) {
		// Lists the first four inventory slots as text, count first, as in "1
		// the_stalker:flashlight".
		return List.of(p.m_150109_().m_8020_(0), p.m_150109_().m_8020_(1), p.m_150109_().m_8020_(2), p.m_150109_().m_8020_(3)).toString();
	}

	@Test
	void voidBlockStaysAndAnUnlitWallTorchFacesAwayFromThePlayer() {
		playerAt(5900.5, 3.5);
		// Breaking the void block leaves it in place.
		Game.run("/setblock 5900 64 0 the_stalker:void_block", "break 5900 64 0");
		assertEquals("the_stalker:void_block", block(5900, 64, 0));
		Main.player.m_146922_(180);
		// With the player turned to yaw 180, the unlit wall torch placed on the stone's south face
		// ends up facing south.
		Game.run("/setblock 5902 64 0 minecraft:stone", "hold the_stalker:wall_torchoff", "use 5902 64 0 south");
		assertEquals("the_stalker:wall_torchoff[facing=south]", block(5902, 64, 1));
	}
}
