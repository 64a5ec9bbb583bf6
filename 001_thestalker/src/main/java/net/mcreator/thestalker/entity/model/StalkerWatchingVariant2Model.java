/*
 * Tells GeckoLib how to draw a StalkerWatchingVariant2Entity. Its model and animation paths are
 * fixed to the stalkerremastered files, while its texture is picked from the entity itself each
 * time.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerWatchingVariant2Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerWatchingVariant2Model extends GeoModel<StalkerWatchingVariant2Entity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerWatchingVariant2Entity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerWatchingVariant2Entity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerWatchingVariant2Entity entity) {
		// A texture name of "abc" from getTexture() resolves to
		// the_stalker:textures/entities/abc.png, and the path is built again on every call.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
