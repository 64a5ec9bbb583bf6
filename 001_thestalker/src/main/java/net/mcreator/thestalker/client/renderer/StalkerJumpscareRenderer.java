/*
 * Renders StalkerJumpscareEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerJumpscareModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerJumpscareEntity;
import net.mcreator.thestalker.entity.model.StalkerJumpscareModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerJumpscareRenderer extends GeoEntityRenderer<StalkerJumpscareEntity> {
	public StalkerJumpscareRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerJumpscareModel());
	}
}
