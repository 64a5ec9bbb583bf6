/*
 * Links the computer menu type to ComputerScreenGuiScreen for the client. The call is wrapped in
 * enqueueWork because client setup handlers may run in parallel, and MenuScreens must be changed
 * on the main thread.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.client.gui.ComputerScreenGuiScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TheStalkerModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(TheStalkerModMenus.COMPUTER_SCREEN_GUI.get(), ComputerScreenGuiScreen::new);
		});
	}
}
