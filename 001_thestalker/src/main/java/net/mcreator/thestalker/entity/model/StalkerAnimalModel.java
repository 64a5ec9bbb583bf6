/*
 * Tells GeckoLib where the geometry, animations and texture for StalkerAnimalEntity live in the
 * the_stalker namespace; geometry and animation paths are fixed, while the texture path follows
 * each entity's texture name.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerAnimalEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerAnimalModel extends GeoModel<StalkerAnimalEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerAnimalEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerAnimalEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerAnimalEntity entity) {
		// Built on every call from getTexture; for example, the name "stalkertextureremastered"
		// yields textures/entities/stalkertextureremastered.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
