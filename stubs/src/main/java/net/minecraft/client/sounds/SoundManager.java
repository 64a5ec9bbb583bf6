// Stand-in for Minecraft 1.20.1's SoundManager: playing a sound prints it.
package net.minecraft.client.sounds;

import net.minecraft.client.main.Output;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * Stopping a sound also only prints a line.
 */
public class SoundManager {
	public void m_120367_(SimpleSoundInstance sound) {
		Output.line("[sound] " + sound.location + " at " + Output.at(sound.x, sound.y, sound.z));
	}

	public void m_120386_(ResourceLocation sound, SoundSource source) {
		Output.line("[stopsound] " + sound);
	}
}
