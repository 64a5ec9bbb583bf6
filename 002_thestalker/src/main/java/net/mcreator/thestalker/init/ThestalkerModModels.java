/*
 * Registers the body layer definitions of four entity models, pairing each model's LAYER_LOCATION
 * with its createBodyLayer factory so that renderers can later bake models from those layers.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.client.model.ModelTheStalker;
import net.mcreator.thestalker.client.model.Modelnewmodel;
import net.mcreator.thestalker.client.model.Modelsigmaspider;
import net.mcreator.thestalker.client.model.Modelstalkermodel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The subscription is made only on the client distribution and on the mod bus, which is where the
 * layer-definition event is fired.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ThestalkerModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(Modelstalkermodel.LAYER_LOCATION, Modelstalkermodel::createBodyLayer);
		// STALKERRenderer looks up this layer when it is constructed.
		event.registerLayerDefinition(ModelTheStalker.LAYER_LOCATION, ModelTheStalker::createBodyLayer);
		event.registerLayerDefinition(Modelsigmaspider.LAYER_LOCATION, Modelsigmaspider::createBodyLayer);
		event.registerLayerDefinition(Modelnewmodel.LAYER_LOCATION, Modelnewmodel::createBodyLayer);
	}
}
