// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mod plays, registered as minecraft:<id>.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only these sounds, where Minecraft's class defines every vanilla sound.
 */
public class SoundEvents {
	public static final SoundEvent f_12323_ = register("entity.player.hurt");
	public static final SoundEvent f_12630_ = register("block.wood.break");
	public static final SoundEvent f_11983_ = register("block.glass.break");
	public static final SoundEvent f_12635_ = register("block.wood.place");
	public static final SoundEvent f_12627_ = register("block.wooden_door.open");
	public static final SoundEvent f_12507_ = register("entity.villager.no");
	public static final SoundEvent f_12599_ = register("entity.zombie.attack_wooden_door");
	public static final SoundEvent f_12549_ = register("entity.witch.celebrate");
	public static final SoundEvent f_11924_ = register("entity.experience_orb.pickup");
	public static final SoundEvent f_11851_ = register("entity.enderman.stare");
	public static final SoundEvent f_12432_ = register("entity.spider.ambient");
	public static final SoundEvent f_12018_ = register("entity.item.break");
	public static final SoundEvent f_215762_ = register("entity.warden.heartbeat");
	public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(register("ambient.cave"));

	private static SoundEvent register(String id) {
		SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(id));
		ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
		return sound;
	}

	public static final SoundEvent f_11747_ = register("block.chest.close");
	public static final SoundEvent f_11749_ = register("block.chest.open");
	public static final SoundEvent f_12320_ = register("entity.player.breath");
	public static final SoundEvent f_12634_ = register("block.wood.hit");
	public static final SoundEvent f_11942_ = register("item.flintandsteel.use");
}
