/*
 * Maps a StalkerBehindEntity to its GeckoLib resources. The model and the animation are fixed to
 * the stalkerremastered files, while the texture is looked up from each entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerBehindEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerBehindModel extends GeoModel<StalkerBehindEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerBehindEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerBehindEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerBehindEntity entity) {
		// The path is rebuilt on every call from the entity's getTexture() value, so a name of
		// "abc" gives the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
