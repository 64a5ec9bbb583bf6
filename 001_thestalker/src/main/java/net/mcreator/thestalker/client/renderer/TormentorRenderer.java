/*
 * Renders TormentorEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context and
 * a new TormentorModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.TormentorEntity;
import net.mcreator.thestalker.entity.model.TormentorModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TormentorRenderer extends GeoEntityRenderer<TormentorEntity> {
	public TormentorRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new TormentorModel());
	}
}
