/*
 * Registers the computer screen's menu type. IForgeMenuType.create wraps ComputerScreenGuiMenu's
 * constructor as a factory that also receives a FriendlyByteBuf, so extra data sent when the menu
 * is opened reaches the client-side menu.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.world.inventory.ComputerScreenGuiMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "the_stalker");
	public static final RegistryObject<MenuType<ComputerScreenGuiMenu>> COMPUTER_SCREEN_GUI = REGISTRY.register("computer_screen_gui", () -> IForgeMenuType.create(ComputerScreenGuiMenu::new));
}
