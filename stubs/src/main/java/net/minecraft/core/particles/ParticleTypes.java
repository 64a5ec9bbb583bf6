// Stand-in for Minecraft 1.20.1's ParticleTypes: the vanilla particles the mod sends, registered as minecraft:<name>.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
	public static final SimpleParticleType f_123762_ = register("smoke");
	public static final SimpleParticleType f_123755_ = register("large_smoke");
	public static final SimpleParticleType f_123759_ = register("poof");
	public static final SimpleParticleType f_123783_ = register("ash");
	public static final SimpleParticleType f_123765_ = register("squid_ink");

	private static SimpleParticleType register(String name) {
		// Every type here gets overrideLimiter false. The game registers squid_ink with true.
		SimpleParticleType type = new SimpleParticleType(false);
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
		return type;
	}
}
