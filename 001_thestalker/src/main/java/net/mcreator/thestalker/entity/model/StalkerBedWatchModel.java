/*
 * Tells GeckoLib how to draw a StalkerBedWatchEntity. Every entity of this type uses the
 * stalkerremastered geometry and animation, and only the texture varies from one entity to
 * another.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerBedWatchEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerBedWatchModel extends GeoModel<StalkerBedWatchEntity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerBedWatchEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerBedWatchEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerBedWatchEntity entity) {
		// Whatever getTexture() returns is placed between the textures/entities/ folder and a .png
		// suffix, so "abc" resolves to textures/entities/abc.png in the the_stalker namespace.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
