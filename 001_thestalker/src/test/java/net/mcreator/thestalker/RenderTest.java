/*
 * Checks that loading the mod registers a GeckoLib renderer for each of the mod's 22 entity types
 * and exactly the four listed model layers. It also checks that a frame draws entities with the
 * expected model, texture and animation. Render lines are matched by prefix: the type id, the
 * entity number, the geo model every type shares, and a texture under textures/entities/. Each
 * test summons at its own far x, and clear() kills all non-player entities, so counts of [render]
 * lines see only the current test's entities.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.client.model.ModelTheStalker;
import net.mcreator.thestalker.client.model.Modelnewmodel;
import net.mcreator.thestalker.client.model.Modelsigmaspider;
import net.mcreator.thestalker.client.model.Modelstalkermodel;
import net.mcreator.thestalker.entity.StalkerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderTest {
	/**
	 * Reading Game.BOOT makes Game's static block boot the game before this class's tests use it.
	 */
	private static final List<String> BOOT = Game.BOOT;
	private static final String DRAWN = " model=the_stalker:geo/stalkerremastered.geo.json texture=the_stalker:textures/entities/";

	private static void playerAt(double x, double z) {
		Main.player.m_20256_(Vec3.f_82478_);
		Main.player.m_6021_(x, 64, z);
		Main.player.m_21153_(20);
	}

	private static <T extends Entity> T only(Class<T> type) {
		return Main.server.m_129783_().entities().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_()).findFirst().orElseThrow();
	}

	// The animation the frame drew the stalker with.
	private static String stalkerAnimation(String... lines) {
		// The prefix fixes the single live stalker's number and its default texture; the animation
		// names of all matching lines are joined with spaces, so no drawn frame gives an empty
		// string.
		String prefix = "[render] the_stalker:stalker #" + only(StalkerEntity.class).m_19879_() + DRAWN + "stalkertextureremastered.png animation=";
		return Game.run(lines).stream().filter(l -> l.startsWith(prefix)).map(l -> l.substring(prefix.length())).collect(Collectors.joining(" "));
	}

	@AfterEach
	void clear() {
		Game.run("/kill @e[type=!minecraft:player]");
		playerAt(0.5, 0.5);
	}

	@Test
	void loadRegistersARendererForEachTypeAndTheFourLayers() {
		assertFalse(BOOT.stream().anyMatch(l -> l.contains("error") || l.startsWith("[missing resource]")), BOOT::toString);
		Set<Object> types = ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(k -> k.m_135827_().equals("the_stalker")).map(ForgeRegistries.ENTITY_TYPES::getValue).collect(Collectors.toSet());
		Minecraft mc = Minecraft.m_91087_();
		// 22 is the expected number of entity types in the the_stalker namespace, so adding or
		// removing a type changes it; the renderer map must hold exactly those types.
		assertEquals(22, types.size());
		assertEquals(types, mc.entityRenderers.keySet());
		assertTrue(mc.entityRenderers.values().stream().allMatch(r -> r instanceof GeoEntityRenderer));
		// The layer ids use the namespace "thestalker", while the entity ids use "the_stalker".
		assertEquals(Set.of(ModelTheStalker.LAYER_LOCATION, Modelnewmodel.LAYER_LOCATION, Modelsigmaspider.LAYER_LOCATION, Modelstalkermodel.LAYER_LOCATION), mc.layerDefinitions.keySet());
	}

	@Test
	void frameDrawsEachSummonedTypeWithItsModelTextureAndAnimation() {
		playerAt(11000.5, 0.5);
		List<String> ids = ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(k -> k.m_135827_().equals("the_stalker")).map(k -> k.m_135815_()).toList();
		for (int i = 0; i < ids.size(); i++)
			Game.run("/summon the_stalker:" + ids.get(i) + " " + (10980 + 2 * i) + " 64 10 {NoAI:1b}");
		List<String> out = Game.run("tick", "frame");
		assertFalse(out.stream().anyMatch(l -> l.startsWith("[missing resource]")), out::toString);
		assertEquals(ids.size(), Game.count(out, "[render] "));
		for (String id : ids) {
			// Ids beginning with "tormentor" are expected with texture.png, and every other type
			// with stalkertextureremastered.png.
			String texture = id.startsWith("tormentor") ? "texture.png" : "stalkertextureremastered.png";
			// The dots are escaped so they match literally; each type must be drawn exactly once,
			// with the idle animation.
			assertEquals(1, out.stream().filter(l -> l.matches("\\[render\\] the_stalker:" + id + " #\\d+" + DRAWN.replace(".", "\\.") + texture.replace(".", "\\.") + " animation=idle")).count(), id);
		}
	}

	@Test
	void frameLeavesOutInvisibleAndFarEntitiesAndReportsAMissingTexture() {
		playerAt(11500.5, 0.5);
		Game.run("/summon the_stalker:stalker 11500.5 64 10.5 {NoAI:1b,Invisible:1b}", "/summon the_stalker:tormentor 11500.5 64 90.5 {NoAI:1b}");
		// The invisible stalker and the tormentor 90 blocks away both draw nothing; after
		// m_6842_(false) and an unknown texture, the frame reports nope.png as missing and still
		// draws the stalker.
		assertEquals(0, Game.count(Game.run("tick", "frame"), "[render] "));
		only(StalkerEntity.class).m_6842_(false);
		only(StalkerEntity.class).setTexture("nope");
		List<String> out = Game.run("frame");
		assertTrue(out.contains("[missing resource] the_stalker:textures/entities/nope.png"), out::toString);
		assertEquals(1, Game.count(out, "[render] the_stalker:stalker #"));
		assertEquals(0, Game.count(out, "[render] the_stalker:tormentor #"));
	}

	@Test
	void stalkerIdlesStandingRunsChasingAndTunnelwalksUnderALowCeiling() {
		playerAt(12000.5, 0.5);
		Game.run("/summon the_stalker:stalker 12000.5 64 15.5 {NoAI:1b}");
		// With NoAI the stalker idles; with AI and the player 15 blocks off it shows run; stone at
		// y 66 over the path leaves two blocks of headroom, and the animation becomes tunnelwalk.
		assertEquals("idle", stalkerAnimation("tick 3", "frame"));
		Game.run("/kill @e[type=the_stalker:stalker]", "/summon the_stalker:stalker 12000.5 64 15.5");
		assertEquals("run", stalkerAnimation("tick 3", "frame"));
		playerAt(12600.5, 0.5);
		Game.run("/kill @e[type=the_stalker:stalker]", "/fill 12597 66 -2 12604 66 20 minecraft:stone", "/summon the_stalker:stalker 12600.5 64 15.5");
		assertEquals("tunnelwalk", stalkerAnimation("tick 3", "frame"));
	}
}
