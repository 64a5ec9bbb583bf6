/*
 * Draws the stalker entity on the client with ModelTheStalker, baked from its registered layer,
 * one fixed texture, and a nametag check that returns true for every entity.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.client.model.ModelTheStalker;
import net.mcreator.thestalker.entity.STALKEREntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class STALKERRenderer extends MobRenderer<STALKEREntity, ModelTheStalker<STALKEREntity>> {
    public STALKERRenderer(EntityRendererProvider.Context context) {
        // The layer must already be registered, as ThestalkerModModels does, and 2f is the shadow
        // radius.
        super(context, new ModelTheStalker<>(context.m_174023_(ModelTheStalker.LAYER_LOCATION)), 2f);
    }

    @Override
    public ResourceLocation m_5478_(STALKEREntity entity) {
        // Every instance gets the same path, so skins cannot vary per entity.
        return new ResourceLocation("thestalker:textures/entities/stalkerhighres.png");
    }

    // Always show the nametag
    @Override
    protected boolean m_5936_(STALKEREntity entity) {
        return true;
    }
}
