/*
 * GeckoLib model for StalkerHandEntity. It returns fixed stalkerremastered geometry and animation
 * files and picks the texture per entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerHandEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerHandModel extends GeoModel<StalkerHandEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerHandEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerHandEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerHandEntity entity) {
		// The texture name comes from the entity on each call. For example, getTexture() returning
		// abc gives the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
