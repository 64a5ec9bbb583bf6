// Stand-in for Minecraft 1.20.1's BuiltInRegistries: the game's registries as Registry views (the sound events here), backed by Forge's.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BuiltInRegistries {
	public static final Registry<SoundEvent> f_256894_ = ForgeRegistries.SOUND_EVENTS::getValue;
	public static final Registry<SoundEvent> SOUND_EVENT = f_256894_;
}
