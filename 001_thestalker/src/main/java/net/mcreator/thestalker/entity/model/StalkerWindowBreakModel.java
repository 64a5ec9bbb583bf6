/*
 * Binds StalkerWindowBreakEntity to its rendering files. It uses the shared stalkerremastered
 * geometry and animation, and the texture is named by each entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWindowBreakEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWindowBreakModel extends GeoModel<StalkerWindowBreakEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWindowBreakEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWindowBreakEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWindowBreakEntity entity) {
		// The path is recomputed from getTexture() whenever it is asked for, so a name of "abc"
		// maps to the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
