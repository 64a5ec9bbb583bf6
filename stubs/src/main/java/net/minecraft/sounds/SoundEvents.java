// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mod plays, registered as minecraft:<id>.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
	public static final SoundEvent f_12323_ = register("entity.player.hurt");
	public static final SoundEvent f_12630_ = register("block.wood.break");
	public static final SoundEvent f_11983_ = register("block.glass.break");

	private static SoundEvent register(String id) {
		SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(id));
		ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
		return sound;
	}
}
