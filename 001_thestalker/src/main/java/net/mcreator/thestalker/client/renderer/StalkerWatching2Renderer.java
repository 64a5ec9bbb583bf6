/*
 * Renders StalkerWatching2Entity with GeckoLib: GeoEntityRenderer draws it using the renderer
 * context and a new StalkerWatching2Model, which supplies the geometry, texture and animation
 * resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerWatching2Entity;
import net.mcreator.thestalker.entity.model.StalkerWatching2Model;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerWatching2Renderer extends GeoEntityRenderer<StalkerWatching2Entity> {
	public StalkerWatching2Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerWatching2Model());
	}
}
