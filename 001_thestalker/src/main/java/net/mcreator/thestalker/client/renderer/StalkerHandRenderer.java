/*
 * Renders StalkerHandEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerHandModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerHandEntity;
import net.mcreator.thestalker.entity.model.StalkerHandModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerHandRenderer extends GeoEntityRenderer<StalkerHandEntity> {
	public StalkerHandRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerHandModel());
	}
}
