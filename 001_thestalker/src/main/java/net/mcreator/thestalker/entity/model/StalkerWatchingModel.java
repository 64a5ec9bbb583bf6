/*
 * Supplies GeckoLib with the files to draw a StalkerWatchingEntity. It uses the stalkerremastered
 * geometry and animation for all entities of the type, and the texture comes from each entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWatchingEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWatchingModel extends GeoModel<StalkerWatchingEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWatchingEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWatchingEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWatchingEntity entity) {
		// The texture path takes getTexture() on every call and appends .png, so "abc" becomes
		// the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
