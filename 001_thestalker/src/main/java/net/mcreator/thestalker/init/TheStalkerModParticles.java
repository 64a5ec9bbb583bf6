/*
 * On the client, gives the box_open particle type its look. BoxOpenParticle::provider receives the
 * sprite set loaded for that type and returns the factory that creates each particle.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.client.particle.BoxOpenParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TheStalkerModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		event.registerSpriteSet(TheStalkerModParticleTypes.BOX_OPEN.get(), BoxOpenParticle::provider);
	}
}
