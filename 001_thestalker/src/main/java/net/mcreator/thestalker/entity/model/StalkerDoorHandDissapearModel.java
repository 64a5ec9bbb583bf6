/*
 * Tells GeckoLib which animation, geometry and texture files to use for
 * StalkerDoorHandDissapearEntity. The animation and geometry paths are fixed, and only the texture
 * depends on the entity.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerDoorHandDissapearEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerDoorHandDissapearModel extends GeoModel<StalkerDoorHandDissapearEntity> {
    @Override
    public ResourceLocation getAnimationResource(StalkerDoorHandDissapearEntity entity) {
        return new ResourceLocation("the_stalker", "animations/stalker.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(StalkerDoorHandDissapearEntity entity) {
        return new ResourceLocation("the_stalker", "geo/stalker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StalkerDoorHandDissapearEntity entity) {
        // The path is built from the entity's getTexture() value, so a value of "x" resolves to
        // textures/entities/x.png in the the_stalker namespace.
        return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
    }

}
