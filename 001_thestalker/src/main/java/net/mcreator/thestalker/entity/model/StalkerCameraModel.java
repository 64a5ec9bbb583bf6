/*
 * Supplies the GeckoLib model for the stalker camera entity: the geometry and animation files are
 * fixed, while the texture path is built per entity from its getTexture value.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerCameraEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerCameraModel extends GeoModel<StalkerCameraEntity> {
    @Override
    public ResourceLocation getAnimationResource(StalkerCameraEntity entity) {
        return new ResourceLocation("the_stalker", "animations/stalkerremastered.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(StalkerCameraEntity entity) {
        return new ResourceLocation("the_stalker", "geo/stalkerremastered.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StalkerCameraEntity entity) {
        // For example, a getTexture value of abc resolves to
        // the_stalker:textures/entities/abc.png.
        return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
    }

}
