// Stand-in for Minecraft 1.20.1's SpriteSet: the textures a particle type may be drawn with.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
	ResourceLocation m_213979_(RandomSource random);
}
