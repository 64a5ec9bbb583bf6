/*
 * Supplies the rendering resources for a StalkerJumpscareKillEntity. Its geometry and animation
 * are the fixed stalkerremastered files, and each entity names its own texture.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerJumpscareKillEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerJumpscareKillModel extends GeoModel<StalkerJumpscareKillEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerJumpscareKillEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerJumpscareKillEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerJumpscareKillEntity entity) {
		// Nothing is cached here, so a change in getTexture() shows up on the next call; a name of
		// "abc" becomes the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
