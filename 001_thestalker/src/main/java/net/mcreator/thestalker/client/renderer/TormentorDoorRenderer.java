/*
 * Renders TormentorDoorEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new TormentorDoorModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.mcreator.thestalker.entity.model.TormentorDoorModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TormentorDoorRenderer extends GeoEntityRenderer<TormentorDoorEntity> {
	public TormentorDoorRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new TormentorDoorModel());
	}
}
