/*
 * Draws the day or night number and a twelve-hour clock at the right edge of the client HUD, once
 * per frame after the player_health overlay. The tick within the day is split into a day span and
 * a night span, each cut into equal hour slots. The labels come from the client language, and the
 * text is drawn 15% larger inside a pushed and popped pose.
 */
package net.mcreator.thestalker.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class HourOverlayProcedure {
	public static void execute() {
	}

	@SubscribeEvent
	public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null)
			return;

		// Solo pintar tras la barra de vida (player_health)
		if (!event.getOverlay().id().m_135815_().equals("player_health"))
			return;

		Level world = mc.f_91073_;
		long tiempoDelDia = world.m_46468_() % 24000L;
		long totalDias = world.m_46468_() / 24000L;

		// From 23500 the morning of the next day has begun, so its number is shown.
		int diaEnCurso = (int) totalDias + 1 + (tiempoDelDia >= 23500L ? 1 : 0);
		// The night keeps the count of the day it began on: at time 13000 on the first day
		// totalDias is 0, so NIGHT 1 follows DAY 1.
		int nocheEnCurso = (int) totalDias + 1;

		boolean esDeNoche = tiempoDelDia >= 13000L && tiempoDelDia < 23500L;

		// 1. Obtener los textos según el idioma del cliente
		String[] texts = getLocalizedTexts(mc);
		String diaET = texts[0];
		String nocheET = texts[1];
		String amET = texts[2];
		String pmET = texts[3];

		String tituloDiaNoche = esDeNoche ? nocheET : diaET;

		String linea1 = "";
		String linea2 = "";

		if (esDeNoche) {
			linea1 = tituloDiaNoche.toUpperCase() + " " + nocheEnCurso;
			long tiempoEnNoche = tiempoDelDia - 13000L;
			// Night spans 13000 to 23499, 10500 ticks cut into six 1750-tick hours from 12 AM;
			// time 16500 gives 3500 / 1750 = 2, so 2 AM.
			int indiceHoraNoche = (int) (tiempoEnNoche / 1750L);

			int[] horasNoche = { 12, 1, 2, 3, 4, 5 };
			int horaMostrada = (indiceHoraNoche >= 0 && indiceHoraNoche < horasNoche.length) ? horasNoche[indiceHoraNoche]
					: 6;

			linea2 = horaMostrada + " " + amET;
		} else {
			linea1 = tituloDiaNoche.toUpperCase() + " " + diaEnCurso;
			// Day time is shifted so 23500 becomes 0 and 0 becomes 500, giving 13500 ticks cut
			// into twelve 1125-tick hours from 6 AM; time 6000 gives 6500 / 1125 = 5, so 11 AM,
			// and time 6250 gives 6750 / 1125 = 6, the first PM slot, 12 PM.
			long rangoDiurno = (tiempoDelDia >= 23500L) ? (tiempoDelDia - 23500L) : (tiempoDelDia + 500L);
			int indiceHoraDia = (int) (rangoDiurno / 1125L);

			int[] horasDia = { 6, 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5 };
			boolean[] esPMArrayDia = { false, false, false, false, false, false, true, true, true, true, true, true };

			int horaMostrada;
			boolean esPM;
			if (indiceHoraDia >= 0 && indiceHoraDia < horasDia.length) {
				horaMostrada = horasDia[indiceHoraDia];
				esPM = esPMArrayDia[indiceHoraDia];
			} else {
				horaMostrada = 6;
				esPM = true;
			}

			linea2 = horaMostrada + " " + (esPM ? pmET : amET);
		}

		GuiGraphics guiGraphics = event.getGuiGraphics();
		int anchoPantalla = mc.m_91268_().m_85445_();

		// Procesar renderizado incrementando su tamano visual un 15%
		guiGraphics.m_280168_().m_85836_();
		float escala = 1.15f;
		guiGraphics.m_280168_().m_85841_(escala, escala, escala);

		int ancho1 = mc.f_91062_.m_92895_(linea1);
		int ancho2 = mc.f_91062_.m_92895_(linea2);
		int anchoMaximo = Math.max(ancho1, ancho2);

		// Posicionar matematicamente relativo al borde derecho
		int xFinal = (int) (anchoPantalla / escala) - 4;
		// xFinal is in scaled units because the pose is scaled: on a 400-wide screen, (int)(400 /
		// 1.15) - 4 = 343.
		int yPosicion = 4;

		// The x works out to xFinal minus this line's own width, so each line is right-aligned on
		// its own; the second line sits 11 scaled units lower.
		guiGraphics.m_280056_(mc.f_91062_, linea1, xFinal - anchoMaximo + (anchoMaximo - ancho1), yPosicion, 0xFFFFFF,
				true);
		guiGraphics.m_280056_(mc.f_91062_, linea2, xFinal - anchoMaximo + (anchoMaximo - ancho2), yPosicion + 11, 0xFFFFFF,
				true);
		guiGraphics.m_280168_().m_85849_();
	}

	private static String[] getLocalizedTexts(Minecraft mc) {
		// Leer el código de idioma de las opciones del cliente; por defecto en_us
		String langCode = "en_us";
		try {
			if (mc.f_91066_ != null && mc.f_91066_.f_92075_ != null && !mc.f_91066_.f_92075_.isEmpty()) {
				langCode = mc.f_91066_.f_92075_.toLowerCase();
			}
		} catch (Exception ignored) {
		}

		// Only the part before the underscore picks the labels, so pt_br and pt_pt both get the
		// Portuguese texts, and any language not listed, or an option that cannot be read, falls
		// back to English.
		String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

		return switch (baseLang) {
			case "es" -> new String[] { "D\u00cdA", "NOCHE", "AM", "PM" };
			case "pt" -> new String[] { "DIA", "NOITE", "AM", "PM" };
			case "fr" -> new String[] { "JOUR", "NUIT", "AM", "PM" };
			case "de" -> new String[] { "TAG", "NACHT", "AM", "PM" };
			case "it" -> new String[] { "GIORNO", "NOTTE", "AM", "PM" };
			default -> new String[] { "DAY", "NIGHT", "AM", "PM" };
		};
	}
}
