/*
 * Binds StalkerJumpscareEntity to GeckoLib resources. The geometry and animation paths are
 * constant, and the texture is the one part taken from the entity each time.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerJumpscareEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerJumpscareModel extends GeoModel<StalkerJumpscareEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerJumpscareEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerJumpscareEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerJumpscareEntity entity) {
		// The entity's getTexture() value fills the file name, so "abc" yields
		// textures/entities/abc.png in the the_stalker namespace, re-read on every call.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
