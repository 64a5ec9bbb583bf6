/*
 * Renders StalkerWatchingEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerWatchingModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWatchingEntity;
import net.mcreator.thestalker.entity.model.StalkerWatchingModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWatchingRenderer extends GeoEntityRenderer<StalkerWatchingEntity> {
	public StalkerWatchingRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWatchingModel());
	}
}
