/*
 * Tells GeckoLib which files render a TormentorEntity. The geometry and animation are constant
 * stalkerremastered files, and the texture comes from the entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.TormentorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TormentorModel extends GeoModel<TormentorEntity> {
	@Override
	public ResourceLocation getAnimationResource(TormentorEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TormentorEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TormentorEntity entity) {
		// Built from getTexture() on every call, so "abc" yields
		// the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
