/*
 * Supplies GeckoLib with what it needs to draw a StalkerBedCatchEntity. The geometry and animation
 * are the same two fixed files for every entity of this type, and only the texture is chosen per
 * entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerBedCatchEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerBedCatchModel extends GeoModel<StalkerBedCatchEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerBedCatchEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerBedCatchEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerBedCatchEntity entity) {
		// The texture path is built on each call from the entity's getTexture() value, so a name
		// of "abc" gives the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
