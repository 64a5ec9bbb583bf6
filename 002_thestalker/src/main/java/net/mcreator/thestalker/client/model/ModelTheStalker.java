/*
 * Names one model layer, thestalker:modelthestalker at layer main, and builds its definition from
 * an empty mesh with a 64 by 64 texture size; RenderTest requires this id among the registered
 * layers.
 */
package net.mcreator.thestalker.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

// Blank placeholder: the layer has no parts.
public class ModelTheStalker<T extends Entity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("thestalker", "modelthestalker"), "main");

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.m_171565_(new MeshDefinition(), 64, 64);
	}
}
