// Stand-in for Minecraft 1.20.1's Registry: looks up an entry by its id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
	T m_7745_(ResourceLocation id);

	default T get(ResourceLocation id) {
		return m_7745_(id);
	}
}
