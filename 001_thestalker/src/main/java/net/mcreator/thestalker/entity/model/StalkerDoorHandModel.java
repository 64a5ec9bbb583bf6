/*
 * Supplies GeckoLib with the asset locations for StalkerDoorHandEntity. It uses the same fixed
 * stalker animation and geometry files as the disappearing variant.
 */
package net.mcreator.thestalker.entity.model;

import net.mcreator.thestalker.entity.StalkerDoorHandEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StalkerDoorHandModel extends GeoModel<StalkerDoorHandEntity> {
    @Override
    public ResourceLocation getAnimationResource(StalkerDoorHandEntity entity) {
        return new ResourceLocation("the_stalker", "animations/stalker.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(StalkerDoorHandEntity entity) {
        return new ResourceLocation("the_stalker", "geo/stalker.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StalkerDoorHandEntity entity) {
        // The texture follows getTexture() on each call, so changing that value on the entity
        // changes its skin.
        return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
    }

}
