/*
 * Declares the single "box_open" particle type, which carries no extra options. Passing false
 * leaves it subject to the client's particle setting instead of always being shown.
 */
package net.mcreator.thestalker.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "the_stalker");
	public static final RegistryObject<SimpleParticleType> BOX_OPEN = REGISTRY.register("box_open", () -> new SimpleParticleType(false));
}
