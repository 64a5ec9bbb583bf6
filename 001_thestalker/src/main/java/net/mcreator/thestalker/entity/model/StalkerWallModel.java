/*
 * Gives the render resources for a StalkerWallEntity. It shares the fixed stalkerremastered
 * geometry and animation, and uses a texture named by the entity on each call.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWallEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWallModel extends GeoModel<StalkerWallEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWallEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWallEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWallEntity entity) {
		// Built from getTexture() every call, so a texture name of "abc" resolves to
		// the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
