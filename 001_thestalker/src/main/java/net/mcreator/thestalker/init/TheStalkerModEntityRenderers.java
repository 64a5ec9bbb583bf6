/*
 * Tells the client how to draw each of the mod's entity types by pairing the type with a renderer
 * factory. The handler runs only on the physical client and listens on the mod bus, where the
 * renderer registration event fires once during loading. Each entity type is read from
 * TheStalkerModEntities with get(), which works here because entity types are already registered
 * when this event fires.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.client.renderer.StalkerAnimalRenderer;
import net.mcreator.thestalker.client.renderer.StalkerBedCatchRenderer;
import net.mcreator.thestalker.client.renderer.StalkerBedWatchRenderer;
import net.mcreator.thestalker.client.renderer.StalkerBehindRenderer;
import net.mcreator.thestalker.client.renderer.StalkerCameraRenderer;
import net.mcreator.thestalker.client.renderer.StalkerDoorRenderer;
import net.mcreator.thestalker.client.renderer.StalkerHand2Renderer;
import net.mcreator.thestalker.client.renderer.StalkerHandRenderer;
import net.mcreator.thestalker.client.renderer.StalkerJumpscareKillRenderer;
import net.mcreator.thestalker.client.renderer.StalkerJumpscareRenderer;
import net.mcreator.thestalker.client.renderer.StalkerKnockingDoorRenderer;
import net.mcreator.thestalker.client.renderer.StalkerRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWallRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWatching2Renderer;
import net.mcreator.thestalker.client.renderer.StalkerWatchingRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWatchingVariant2Renderer;
import net.mcreator.thestalker.client.renderer.StalkerWatchingVariant3Renderer;
import net.mcreator.thestalker.client.renderer.StalkerWindowBreakRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWindowRenderer;
import net.mcreator.thestalker.client.renderer.TormentorDoorRenderer;
import net.mcreator.thestalker.client.renderer.TormentorJumpscareWallEntityRenderer;
import net.mcreator.thestalker.client.renderer.TormentorRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Limiting the subscriber to Dist.CLIENT keeps the renderer classes, which depend on client-only
 * rendering code, from being loaded on a dedicated server.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TheStalkerModEntityRenderers {
	/**
	 * Makes 22 calls, one per entity type. An entity type left out of this method has no renderer
	 * on the client.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The constructor references serve as renderer factories. The game calls each one later
		// with a renderer context, so no renderer object is built inside this method itself.
		event.registerEntityRenderer(TheStalkerModEntities.STALKER.get(), StalkerRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_JUMPSCARE.get(), StalkerJumpscareRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WATCHING.get(), StalkerWatchingRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_BEHIND.get(), StalkerBehindRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_DOOR.get(), StalkerDoorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_ANIMAL.get(), StalkerAnimalRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_BED_WATCH.get(), StalkerBedWatchRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_KNOCKING_DOOR.get(), StalkerKnockingDoorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WALL.get(), StalkerWallRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_JUMPSCARE_KILL.get(), StalkerJumpscareKillRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WINDOW.get(), StalkerWindowRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WINDOW_BREAK.get(), StalkerWindowBreakRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WATCHING_2.get(), StalkerWatching2Renderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR_DOOR.get(), TormentorDoorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR_JUMPSCARE_WALL_ENTITY.get(), TormentorJumpscareWallEntityRenderer::new);
		// The tormentor types are wired the same way as the stalker types. A new entity type needs
		// a line here as well as its registration in TheStalkerModEntities.
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR.get(), TormentorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WATCHING_VARIANT_2.get(), StalkerWatchingVariant2Renderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WATCHING_VARIANT_3.get(), StalkerWatchingVariant3Renderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_BED_CATCH.get(), StalkerBedCatchRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_HAND.get(), StalkerHandRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_HAND_2.get(), StalkerHand2Renderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_CAMERA.get(), StalkerCameraRenderer::new);
	}
}
