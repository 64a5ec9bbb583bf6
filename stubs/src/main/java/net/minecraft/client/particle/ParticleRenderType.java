// Stand-in for Minecraft 1.20.1's ParticleRenderType: how a particle's sprite is drawn.
package net.minecraft.client.particle;

public interface ParticleRenderType {
	ParticleRenderType f_107430_ = new ParticleRenderType() {
	};
}
