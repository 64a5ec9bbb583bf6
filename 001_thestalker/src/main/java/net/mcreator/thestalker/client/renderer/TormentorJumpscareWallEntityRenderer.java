/*
 * Renders TormentorJumpscareWallEntityEntity with GeckoLib: GeoEntityRenderer draws it using the
 * renderer context and a new TormentorJumpscareWallEntityModel, which supplies the geometry,
 * texture and animation resources.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.TormentorJumpscareWallEntityEntity;
import net.mcreator.thestalker.entity.model.TormentorJumpscareWallEntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TormentorJumpscareWallEntityRenderer extends GeoEntityRenderer<TormentorJumpscareWallEntityEntity> {
	public TormentorJumpscareWallEntityRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new TormentorJumpscareWallEntityModel());
	}
}
