/*
 * Puts four of the mod's items into three built-in creative tabs as Forge fills each tab.
 */
package net.mcreator.thestalker.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TheStalkerModTabs {
	/**
	 * Creative tab register under the same "the_stalker" namespace as the entity register.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "the_stalker");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The handler runs once for each tab, so the branches match only three tab keys and leave
		// every other tab unchanged. The radio is added through its block's m_5456_ result.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(TheStalkerModItems.STALKER_SPAWN_EGG.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(TheStalkerModItems.WATCHTOWER_LOG.get());
			tabData.m_246326_(TheStalkerModItems.FLASHLIGHT.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256791_) {
			tabData.m_246326_(TheStalkerModBlocks.RADIO.get().m_5456_());
		}
	}
}
