/*
 * Keeps three boolean options in a JSON file in the game's config directory and offers a
 * scrollable client settings screen that flips them. A static initializer loads the file when the
 * class is first used, writing the defaults if the file is missing. A screen-init hook adds a
 * button to the options screen that opens the settings screen, and that screen's back button
 * returns to it. Each toggle flips one static flag and saves it at once. Labels come from a small
 * per-language string table chosen from the client's language code.
 */
package net.mcreator.thestalker.procedures;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public class ConfigurationProcedure {
	/**
	 * The path is resolved once, at class load, against the config directory.
	 */
	private static final File SETTINGS_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "the_stalker_settings.json");

	/**
	 * These defaults stay in effect when the file is missing or lacks a key.
	 */
	public static boolean initialItems = true;
	public static boolean voiceDetect = true;
	public static boolean dayNightTransition = true;

	static {
		// This runs before any code can read the flags, so they already hold the file's values.
		loadConfig();
	}

	/**
	 * Only keys present in the file overwrite a flag. Any failure (malformed JSON, a non-object
	 * root, a non-boolean value) is printed, and flags read before the failure keep their new
	 * values.
	 */
	public static void loadConfig() {
		try {
			if (SETTINGS_FILE.exists()) {
				try (FileReader reader = new FileReader(SETTINGS_FILE)) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					if (json.has("initialItems"))
						initialItems = json.get("initialItems").getAsBoolean();
					if (json.has("voiceDetect"))
						voiceDetect = json.get("voiceDetect").getAsBoolean();
					if (json.has("dayNightTransition"))
						dayNightTransition = json.get("dayNightTransition").getAsBoolean();
				}
			} else {
				// A missing file is created from the current values, which are the defaults on
				// first run.
				saveConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The whole file is rewritten with all three keys. On an IO error the in-memory flags are left
	 * unchanged.
	 */
	public static void saveConfig() {
		try {
			JsonObject json = new JsonObject();
			json.addProperty("initialItems", initialItems);
			json.addProperty("voiceDetect", voiceDetect);
			json.addProperty("dayNightTransition", dayNightTransition);
			try (FileWriter writer = new FileWriter(SETTINGS_FILE)) {
				writer.write(json.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static String getLocalizedClientText(int index) {
		String langCode = "en";
		// Each step of the lookup chain is null-checked, and any exception falls back to "en".
		try {
			if (Minecraft.m_91087_().m_91102_() != null && Minecraft.m_91087_().m_91102_().m_264236_() != null) {
				langCode = Minecraft.m_91087_().m_91102_().m_264236_().toLowerCase();
			}
		} catch (Exception e) {
			langCode = "en";
		}
		return getTextByLanguage(langCode, index);
	}

	private static String getTextByLanguage(String langCode, int index) {
		// The region suffix is stripped: "pt_br" becomes "pt", and "en_us" becomes "en", which
		// hits the default table.
		String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

		String[] texts;
		switch (baseLang) {
			case "es" -> texts = new String[]{"Configuración The Stalker Horror", "Atrás", "Objetos Iniciales", "Detección de Voz", "Próximamente", "Sí", "No", "Transición Día/Noche", "Menú Personalizado"};
			case "pt" -> texts = new String[]{"Configuração The Stalker Horror", "Voltar", "Itens Iniciais", "Detecção de Voz", "Em Breve", "Sim", "Não", "Transição Dia/Noite", "Menu Personalizado"};
			case "fr" -> texts = new String[]{"Configuration The Stalker Horror", "Retour", "Objets Initiaux", "Détection Vocale", "Bientôt Disponible", "Oui", "Non", "Transition Jour/Nuit", "Menu Personnalisé"};
			case "de" -> texts = new String[]{"The Stalker Horror Einstellungen", "Zurück", "Anfangsgegenstände", "Spracherkennung", "Demnächst", "Ja", "Nein", "Tag/Nacht Übergang", "Angepasstes Menü"};
			case "it" -> texts = new String[]{"Configurazione The Stalker Horror", "Indietro", "Oggetti Iniziali", "Rilevamento Vocale", "Prossimamente", "Sì", "No", "Transizione Giorno/Notte", "Menu Personalizzato"};
			default -> texts = new String[]{"The Stalker Horror Configuration", "Back", "Initial Items", "Voice Detect", "Coming Soon", "On", "Off", "Day/Night Transition", "Custom Main Menu"};
		}
		// Indices are 0 title, 1 back, 2 and 3 option names, 4 placeholder, 5 and 6 on/off, 7
		// day/night, 8 custom menu. Anything else, such as 9 or -1, yields "Error Text".
		return (index >= 0 && index < texts.length) ? texts[index] : "Error Text";
	}

	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		if (event.getScreen() instanceof OptionsScreen optionsScreen) {
			// The button sits 5 pixels from the right and top edges. At width 854 that gives x =
			// 854 - 150 - 5 = 699.
			int btnWidth = 150, btnHeight = 20;
			// ESQUINA SUPERIOR DERECHA
			int x = optionsScreen.f_96543_ - btnWidth - 5;
			int y = 5;

			event.addListener(Button.m_253074_(Component.m_237113_(getLocalizedClientText(0)), button -> {
				// The options screen is passed as the parent so that Back returns to it.
				optionsScreen.getMinecraft().m_91152_(new StalkerConfigScreen(optionsScreen));
			}).m_252987_(x, y, btnWidth, btnHeight).m_253136_());
		}
	}

	public static class StalkerConfigScreen extends Screen {
		private final Screen parentScreen;
		/**
		 * Pixels scrolled, clamped by the mouse-wheel handler to the range 0 to maxScroll.
		 */
		private double scrollY = 0;
		private final int itemHeight = 25;
		private final List<Button> listButtons = new ArrayList<>();

		public StalkerConfigScreen(Screen parent) {
			super(Component.m_237113_(getLocalizedClientText(0)));
			this.parentScreen = parent;
		}

		@Override
		protected void m_7856_() {
			// Both configs are reloaded on every init so the labels match what is on disk.
			ConfigurationProcedure.loadConfig();
			CustomMainMenuProcedure.cargarConfiguracion();
			// Init can run again for the same screen, and clearing the list stops rows from piling
			// up.
			this.listButtons.clear();

			m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedClientText(1)), b -> this.f_96541_.m_91152_(parentScreen)).m_252987_(10, 10, 60, 20).m_253136_());

			// Configuración tras cargar los archivos
			listButtons.add(Button.m_253074_(getToggleText(8, !CustomMainMenuProcedure.useNormalMenu), b -> {
				// The label shows the inverse of useNormalMenu, so "On" means the custom menu is
				// in use.
				CustomMainMenuProcedure.useNormalMenu = !CustomMainMenuProcedure.useNormalMenu;
				b.m_93666_(getToggleText(8, !CustomMainMenuProcedure.useNormalMenu));
				CustomMainMenuProcedure.guardarConfiguracion();
			}).m_252987_(f_96543_ / 2 - 100, 0, 200, 20).m_253136_());

			listButtons.add(Button.m_253074_(getToggleText(2, ConfigurationProcedure.initialItems), b -> {
				ConfigurationProcedure.initialItems = !ConfigurationProcedure.initialItems;
				b.m_93666_(getToggleText(2, ConfigurationProcedure.initialItems));
				ConfigurationProcedure.saveConfig();
			}).m_252987_(f_96543_ / 2 - 100, 0, 200, 20).m_253136_());

			listButtons.add(Button.m_253074_(getToggleText(3, ConfigurationProcedure.voiceDetect), b -> {
				ConfigurationProcedure.voiceDetect = !ConfigurationProcedure.voiceDetect;
				b.m_93666_(getToggleText(3, ConfigurationProcedure.voiceDetect));
				ConfigurationProcedure.saveConfig();
			}).m_252987_(f_96543_ / 2 - 100, 0, 200, 20).m_253136_());

			listButtons.add(Button.m_253074_(getToggleText(7, ConfigurationProcedure.dayNightTransition), b -> {
				ConfigurationProcedure.dayNightTransition = !ConfigurationProcedure.dayNightTransition;
				b.m_93666_(getToggleText(7, ConfigurationProcedure.dayNightTransition));
				ConfigurationProcedure.saveConfig();
			}).m_252987_(f_96543_ / 2 - 100, 0, 200, 20).m_253136_());

			// These 13 rows have empty actions, which brings the list to 17 rows and 425 pixels of
			// content.
			for (int i = 0; i < 13; i++) {
				listButtons.add(Button.m_253074_(Component.m_237113_(getLocalizedClientText(4)), b -> {
				}).m_252987_(f_96543_ / 2 - 100, 0, 200, 20).m_253136_());
			}

			for (Button b : listButtons)
				m_142416_(b);
			// Buttons are built at y = 0 and get their real rows here.
			updateButtonPositions();
		}

		private Component getToggleText(int nameIndex, boolean state) {
			String name = getLocalizedClientText(nameIndex);
			String status = state ? getLocalizedClientText(5) : getLocalizedClientText(6);
			return Component.m_237113_(name + ": " + status);
		}

		private void updateButtonPositions() {
			// The first row starts at y = 50 minus the scroll, and each row is 25 pixels below the
			// last.
			int startY = 50 - (int) scrollY;
			for (Button b : listButtons) {
				b.m_253211_(startY);
				// This flag is cleared for rows outside the band between 35 and height - 10, so
				// they don't overlap the title or the bottom edge.
				b.f_93624_ = startY > 35 && startY < f_96544_ - 10;
				startY += itemHeight;
			}
		}

		@Override
		public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
			gui.m_280509_(0, 0, f_96543_, f_96544_, 0xD0000000);
			gui.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, 15, 0xFFFFFF);
			super.m_88315_(gui, mouseX, mouseY, partialTick);

			int totalContentHeight = listButtons.size() * itemHeight;
			int viewHeight = f_96544_ - 50;
			// The scrollbar appears only when content exceeds the view. At height 300 the view is
			// 250 and the content 425, so the bar is max(20, 62500/425) = 147 and maxScroll is
			// 175. At scrollY 175 the bar's top is 40 + 103 = 143.
			if (totalContentHeight > viewHeight) {
				int scrollBarHeight = Math.max(20, (viewHeight * viewHeight) / totalContentHeight);
				int maxScroll = totalContentHeight - viewHeight;
				int scrollBarY = 40 + (int) ((scrollY / maxScroll) * (viewHeight - scrollBarHeight));
				gui.m_280509_(f_96543_ / 2 + 110, 40, f_96543_ / 2 + 115, f_96544_ - 10, 0xFF555555);
				gui.m_280509_(f_96543_ / 2 + 109, scrollBarY, f_96543_ / 2 + 116, scrollBarY + scrollBarHeight, 0xFFFFFFFF);
			}
		}

		@Override
		public boolean m_6050_(double mouseX, double mouseY, double delta) {
			int totalContentHeight = listButtons.size() * itemHeight;
			int viewHeight = f_96544_ - 50;
			// The clamp keeps scrollY in range. Positive delta scrolls up, and one notch moves one
			// 25-pixel row.
			int maxScroll = Math.max(0, totalContentHeight - viewHeight);
			scrollY -= delta * itemHeight;
			if (scrollY < 0)
				scrollY = 0;
			if (scrollY > maxScroll)
				scrollY = maxScroll;
			updateButtonPositions();
			// Returning true consumes the wheel event even when the scroll is already clamped.
			return true;
		}
	}
}
