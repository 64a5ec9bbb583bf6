/*
 * Renders StalkerWatchingVariant2Entity with GeckoLib: GeoEntityRenderer draws it using the
 * renderer context and a new StalkerWatchingVariant2Model, which supplies the geometry, texture
 * and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWatchingVariant2Entity;
import net.mcreator.thestalker.entity.model.StalkerWatchingVariant2Model;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWatchingVariant2Renderer extends GeoEntityRenderer<StalkerWatchingVariant2Entity> {
	public StalkerWatchingVariant2Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWatchingVariant2Model());
	}
}
