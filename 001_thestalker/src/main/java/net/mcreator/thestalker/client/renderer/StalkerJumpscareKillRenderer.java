/*
 * Renders StalkerJumpscareKillEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerJumpscareKillModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerJumpscareKillEntity;
import net.mcreator.thestalker.entity.model.StalkerJumpscareKillModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerJumpscareKillRenderer extends GeoEntityRenderer<StalkerJumpscareKillEntity> {
	public StalkerJumpscareKillRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerJumpscareKillModel());
	}
}
