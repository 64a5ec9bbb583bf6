// Stand-in for Minecraft 1.20.1's ItemTags: the vanilla item tag the stand-in jukebox tests (members read by MinecraftServer from the data files).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> f_13158_ = new TagKey<>(new ResourceLocation("music_discs"));
}
