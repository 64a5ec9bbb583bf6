/*
 * Renders StalkerWindowEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerWindowModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWindowEntity;
import net.mcreator.thestalker.entity.model.StalkerWindowModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWindowRenderer extends GeoEntityRenderer<StalkerWindowEntity> {
	public StalkerWindowRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWindowModel());
	}
}
