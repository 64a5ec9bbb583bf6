/*
 * Supplies the render resources for a TormentorDoorEntity. It uses the same stalkerremastered
 * geometry and animation paths, with a texture looked up per entity each time it is drawn.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TormentorDoorModel extends GeoModel<TormentorDoorEntity> {
	@Override
	public ResourceLocation getAnimationResource(TormentorDoorEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TormentorDoorEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TormentorDoorEntity entity) {
		// The texture path is the entity's getTexture() value under textures/entities/ with .png
		// added, so "abc" gives the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
