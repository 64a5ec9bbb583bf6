/*
 * Maps TormentorJumpscareWallEntityEntity to its GeckoLib files. The entity is drawn with the
 * fixed stalkerremastered model and animation, and with a texture the entity names itself, read
 * afresh whenever GeckoLib asks for it.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.TormentorJumpscareWallEntityEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TormentorJumpscareWallEntityModel extends GeoModel<TormentorJumpscareWallEntityEntity> {
	@Override
	public ResourceLocation getAnimationResource(TormentorJumpscareWallEntityEntity entity) {
		return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TormentorJumpscareWallEntityEntity entity) {
		return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TormentorJumpscareWallEntityEntity entity) {
		// The texture follows getTexture() on each call, so a name of "abc" resolves to
		// textures/entities/abc.png in the the_stalker namespace.
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}

}
