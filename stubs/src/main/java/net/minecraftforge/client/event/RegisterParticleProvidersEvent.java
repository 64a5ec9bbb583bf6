// Stand-in for Forge 1.20.1's RegisterParticleProvidersEvent: fired on the MOD bus at load to bind particle types to their providers.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
	private final ParticleEngine engine;

	public RegisterParticleProvidersEvent(ParticleEngine engine) {
		this.engine = engine;
	}

	public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
		engine.registerSpriteSet(type, registration);
	}
}
