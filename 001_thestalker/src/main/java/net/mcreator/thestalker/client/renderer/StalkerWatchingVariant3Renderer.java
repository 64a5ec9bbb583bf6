/*
 * Renders StalkerWatchingVariant3Entity with GeckoLib: GeoEntityRenderer draws it using the
 * renderer context and a new StalkerWatchingVariant3Model, which supplies the geometry, texture
 * and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWatchingVariant3Entity;
import net.mcreator.thestalker.entity.model.StalkerWatchingVariant3Model;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWatchingVariant3Renderer extends GeoEntityRenderer<StalkerWatchingVariant3Entity> {
	public StalkerWatchingVariant3Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWatchingVariant3Model());
	}
}
