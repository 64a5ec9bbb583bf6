/*
 * Renders StalkerCameraEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerCameraModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerCameraEntity;
import net.mcreator.thestalker.entity.model.StalkerCameraModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerCameraRenderer extends GeoEntityRenderer<StalkerCameraEntity> {
	public StalkerCameraRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerCameraModel());
	}
}
