/*
 * GeckoLib model for StalkerHand2Entity. The geometry and animation files are fixed and are the
 * same ones StalkerHandModel uses. Only the texture follows the entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerHand2Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerHand2Model extends GeoModel<StalkerHand2Entity> {
	@Override
	public ResourceLocation getAnimationResource(StalkerHand2Entity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerHand2Entity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerHand2Entity entity) {
		// The texture path is built from entity.getTexture(). For example, a value of abc resolves
		// to the_stalker:textures/entities/abc.png.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
