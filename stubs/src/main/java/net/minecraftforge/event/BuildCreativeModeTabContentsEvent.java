// Stand-in for Forge 1.20.1's BuildCreativeModeTabContentsEvent: fired on the MOD bus once per vanilla tab; each item accepted prints [tab].
package net.minecraftforge.event;

import net.minecraft.client.main.Output;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
	private final ResourceKey<CreativeModeTab> tab;

	public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) {
		this.tab = tab;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tab;
	}

	public void m_246326_(ItemLike item) {
		Output.line("[tab] " + tab.m_135782_() + ": " + item.m_5456_());
	}
}
