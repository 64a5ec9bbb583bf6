/*
 * Renders StalkerBehindEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerBehindModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerBehindEntity;
import net.mcreator.thestalker.entity.model.StalkerBehindModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerBehindRenderer extends GeoEntityRenderer<StalkerBehindEntity> {
	public StalkerBehindRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerBehindModel());
	}
}
