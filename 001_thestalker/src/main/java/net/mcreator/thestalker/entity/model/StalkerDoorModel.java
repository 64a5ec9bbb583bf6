/*
 * Gives GeckoLib the files used to render a StalkerDoorEntity. It uses the shared
 * stalkerremastered geometry and animation, and a texture chosen by the entity itself.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerDoorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerDoorModel extends GeoModel<StalkerDoorEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerDoorEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerDoorEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerDoorEntity entity) {
		// The texture follows getTexture() on each call, so a name of "abc" maps to
		// textures/entities/abc.png under the the_stalker namespace.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
