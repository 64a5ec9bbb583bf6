/*
 * Renders StalkerKnockingDoorEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerKnockingDoorModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerKnockingDoorEntity;
import net.mcreator.thestalker.entity.model.StalkerKnockingDoorModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerKnockingDoorRenderer extends GeoEntityRenderer<StalkerKnockingDoorEntity> {
	public StalkerKnockingDoorRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerKnockingDoorModel());
	}
}
