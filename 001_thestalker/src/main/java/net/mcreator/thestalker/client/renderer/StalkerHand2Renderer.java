/*
 * Renders StalkerHand2Entity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerHand2Model, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerHand2Entity;
import net.mcreator.thestalker.entity.model.StalkerHand2Model;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerHand2Renderer extends GeoEntityRenderer<StalkerHand2Entity> {
	public StalkerHand2Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerHand2Model());
	}
}
