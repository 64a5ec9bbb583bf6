/*
 * Provides the GeckoLib resources for a StalkerWatchingVariant3Entity. The geometry and animation
 * are constant stalkerremastered files, and the texture is the only resource that depends on the
 * entity being drawn.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWatchingVariant3Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWatchingVariant3Model extends GeoModel<StalkerWatchingVariant3Entity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWatchingVariant3Entity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWatchingVariant3Entity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWatchingVariant3Entity entity) {
		// The file name comes from getTexture() on each call, so "abc" gives
		// textures/entities/abc.png in the the_stalker namespace.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
