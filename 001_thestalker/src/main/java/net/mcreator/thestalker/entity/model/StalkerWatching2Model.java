/*
 * Maps StalkerWatching2Entity to its GeckoLib resources. The geometry and animation are constant
 * stalkerremastered files, and the texture is looked up per entity when drawn.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWatching2Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWatching2Model extends GeoModel<StalkerWatching2Entity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWatching2Entity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWatching2Entity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWatching2Entity entity) {
		// The entity's getTexture() result becomes the file name in textures/entities/, so "abc"
		// gives the_stalker:textures/entities/abc.png, recomputed each call.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
