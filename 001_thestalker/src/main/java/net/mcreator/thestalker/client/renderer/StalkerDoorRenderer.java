/*
 * Renders StalkerDoorEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerDoorModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerDoorEntity;
import net.mcreator.thestalker.entity.model.StalkerDoorModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerDoorRenderer extends GeoEntityRenderer<StalkerDoorEntity> {
	public StalkerDoorRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerDoorModel());
	}
}
