/*
 * Renders StalkerBedWatchEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerBedWatchModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerBedWatchEntity;
import net.mcreator.thestalker.entity.model.StalkerBedWatchModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerBedWatchRenderer extends GeoEntityRenderer<StalkerBedWatchEntity> {
	public StalkerBedWatchRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerBedWatchModel());
	}
}
