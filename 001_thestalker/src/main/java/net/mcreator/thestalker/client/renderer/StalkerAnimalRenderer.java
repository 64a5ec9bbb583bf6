/*
 * Renders StalkerAnimalEntity with GeckoLib: GeoEntityRenderer draws it using the renderer context
 * and a new StalkerAnimalModel, which supplies the geometry, texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerAnimalEntity;
import net.mcreator.thestalker.entity.model.StalkerAnimalModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerAnimalRenderer extends GeoEntityRenderer<StalkerAnimalEntity> {
	public StalkerAnimalRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new StalkerAnimalModel());
	}
}
