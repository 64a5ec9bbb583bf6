/*
 * Renders StalkerWindowBreakEntity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerWindowBreakModel, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWindowBreakEntity;
import net.mcreator.thestalker.entity.model.StalkerWindowBreakModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWindowBreakRenderer extends GeoEntityRenderer<StalkerWindowBreakEntity> {
	public StalkerWindowBreakRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWindowBreakModel());
	}
}
