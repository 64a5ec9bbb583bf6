/*
 * Renders StalkerBedCatchEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerBedCatchModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerBedCatchEntity;
import net.mcreator.thestalker.entity.model.StalkerBedCatchModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerBedCatchRenderer extends GeoEntityRenderer<StalkerBedCatchEntity> {
	public StalkerBedCatchRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerBedCatchModel());
	}
}
