/*
 * Gives GeckoLib the model, animation and texture of a StalkerWindowEntity. The model and
 * animation are fixed files, and the texture is taken from the entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWindowEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWindowModel extends GeoModel<StalkerWindowEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWindowEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWindowEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWindowEntity entity) {
		// getTexture() supplies the file name on every call, so "abc" resolves to
		// the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
