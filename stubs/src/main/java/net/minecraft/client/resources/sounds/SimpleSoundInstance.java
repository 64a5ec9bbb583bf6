// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a sound to play, with where it plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
	public final ResourceLocation location;
	public final double x, y, z;

	private SimpleSoundInstance(ResourceLocation location, double x, double y, double z) {
		this.location = location;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
		return new SimpleSoundInstance(sound.m_11660_(), 0, 0, 0);
	}
}
