/*
 * Tells GeckoLib which files render a StalkerKnockingDoorEntity. The entity is drawn with the
 * stalkerremastered model and animation, and with a texture that it picks itself.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerKnockingDoorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerKnockingDoorModel extends GeoModel<StalkerKnockingDoorEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerKnockingDoorEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerKnockingDoorEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerKnockingDoorEntity entity) {
		// The texture path is built fresh from getTexture() on each call, so for example "abc"
		// gives the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
