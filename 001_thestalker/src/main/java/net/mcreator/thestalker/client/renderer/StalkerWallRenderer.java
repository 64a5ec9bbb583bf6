/*
 * Renders StalkerWallEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerWallModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWallEntity;
import net.mcreator.thestalker.entity.model.StalkerWallModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWallRenderer extends GeoEntityRenderer<StalkerWallEntity> {
	public StalkerWallRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWallModel());
	}
}
