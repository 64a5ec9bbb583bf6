/*
 * Turns live microphone input into a 0–100 voice level for the local player on the client. A
 * daemon thread reads 16 kHz 16-bit mono PCM from the selected mixer and publishes an RMS-based
 * volume through volatile static fields. Each player tick on the client thread scales that volume
 * by the sensitivity, applies the noise gate and smoothing, and stores the level and a talking
 * flag in the player's persistent data. The HUD bar and the calibration screen then read those
 * shared values. Devices are discovered and the thread started on the first tick while detection
 * is enabled.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client-side event handlers, the render thread and the reader thread all share the static
 * state below.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public class VoiceChatDetectProcedure {
	// Variables para hilo de grabación de micrófono puro
	private static Thread micThread = null;
	/**
	 * Kept in a field rather than a local so that the catch block can still close the line after a
	 * failure.
	 */
	private static TargetDataLine currentLine = null;

	// Volumen real detectado (procesado por software)
	private static volatile double rawMicVolume = 0.0;

	// Diagnóstico de lo que realmente te escucha la máquina (RMS puro)
	public static volatile double pureHardwareRMS = 0.0;

	/**
	 * Both loops of the reader thread run only while this is true.
	 */
	private static volatile boolean isRunning = true;
	/**
	 * Set by cycleMicrophone so that the reader's inner loop ends and the outer loop reopens a
	 * line on the newly selected mixer.
	 */
	private static volatile boolean micChanged = false;
	/**
	 * Mixers that can supply a capture line in the 16 kHz, 16-bit, mono, signed little-endian
	 * format. selectedMicIndex points into this list.
	 */
	private static List<Mixer.Info> availableMics = new ArrayList<>();
	private static int selectedMicIndex = 0;

	// PARÁMETROS DE CALIBRACIÓN DEL MICRÓFONO
	public static double sensitivity = 5.0;

	/**
	 * Measured in the same units as rawMicVolume times sensitivity. The calibration buttons keep
	 * it between 0 and 80, so the 100 - noiseGate divisor in the tick never reaches zero.
	 */
	public static int noiseGate = 12;
	/**
	 * Raised at login and consumed by the tick, so the calibration screen opens once per login
	 * when detection is enabled.
	 */
	private static boolean shouldOpenConfig = false;

	@SubscribeEvent
	public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the end phase is handled, and only when the event's player is the client's own
		// player, so each frame has a single writer for the stored level.
		if (event.phase == TickEvent.Phase.END && event.player.m_9236_().m_5776_()) {
			Player player = event.player;
			if (player == Minecraft.m_91087_().f_91074_) {
				// With detection off, the stored level and talking flag are forced to silent, and
				// any pending request to open the screen is dropped rather than kept for later.
				if (!ConfigurationProcedure.voiceDetect) {
					player.getPersistentData().m_128405_("stalkerVoiceLevel", 0);
					player.getPersistentData().m_128379_("stalkerIsTalking", false);
					if (shouldOpenConfig)
						shouldOpenConfig = false;
					return;
				}

				// Iniciar hilo de micrófono nativo si no está activo
				if (micThread == null) {
					// This runs once per client session. Turning detection off and on later is
					// handled inside the thread loop, which idles while detection is off.
					discoverMicrophones();
					startNativeMicListener();
				}

				int currentVisualLevel = player.getPersistentData().m_128451_("stalkerVoiceLevel");
				// Example: rawMicVolume 3.0 with sensitivity 5.0 gives 15.
				int calculatedLevel = (int) (rawMicVolume * sensitivity);

				// With the gate at 12, a level of 15 becomes (3 / 88) * 100 = 3, a level of 60
				// becomes 54, and a level of 200 rescales to 213 and is capped at 100.
				if (calculatedLevel < noiseGate) {
					calculatedLevel = 0;
				} else {
					calculatedLevel = Math.min(100, (int) (((double) (calculatedLevel - noiseGate) / (100 - noiseGate)) * 100));
				}

				// Suavizado
				if (calculatedLevel > currentVisualLevel) {
					// The stored level rises by a fixed 25 per tick whenever the target is higher,
					// even when this passes the target: from 0 toward a target of 3 it jumps to
					// 25.
					currentVisualLevel = Math.min(100, currentVisualLevel + 25);
				} else {
					// The level falls 10 per tick when the target is equal or lower, so a level of
					// 100 takes ten ticks to reach 0.
					currentVisualLevel = Math.max(0, currentVisualLevel - 10);
				}
				player.getPersistentData().m_128405_("stalkerVoiceLevel", currentVisualLevel);
				player.getPersistentData().m_128379_("stalkerIsTalking", currentVisualLevel > 15);

				if (shouldOpenConfig && Minecraft.m_91087_().f_91080_ == null) {
					Minecraft.m_91087_().m_91152_(new MicConfigScreen());
					shouldOpenConfig = false;
				}
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
		shouldOpenConfig = true;
	}

	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		// The top-left pause-menu button only appears while detection is enabled.
		if (event.getScreen() instanceof PauseScreen && ConfigurationProcedure.voiceDetect) {
			event.addListener(Button.m_253074_(Component.m_237113_(getLocalizedText(0)), b -> {
				Minecraft.m_91087_().m_91152_(new MicConfigScreen());
			}).m_252987_(10, 10, 130, 20).m_253136_());
		}
	}

	private static void discoverMicrophones() {
		// Clearing first keeps repeated discovery from piling up duplicate entries.
		availableMics.clear();
		// This must match the format the reader thread opens, or a listed mixer could fail to open
		// its line.
		AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
		DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);
		for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
			Mixer mixer = AudioSystem.getMixer(mixerInfo);
			if (mixer.isLineSupported(info)) {
				if (!availableMics.contains(mixerInfo))
					availableMics.add(mixerInfo);
			}
		}
	}

	public static void cycleMicrophone() {
		if (availableMics.isEmpty())
			return;
		// The index wraps around: with three mics, index 2 goes to 0. Zeroing the volumes blanks
		// the displays until the new device reports.
		selectedMicIndex = (selectedMicIndex + 1) % availableMics.size();
		micChanged = true;
		rawMicVolume = 0.0;
		pureHardwareRMS = 0.0;
	}

	public static String getSelectedMicName() {
		if (availableMics.isEmpty())
			return getLocalizedText(1);
		String name = availableMics.get(selectedMicIndex).getName();
		// Names longer than 25 characters are cut to 22 characters plus "...", for a total of 25.
		return name.length() > 25 ? name.substring(0, 22) + "..." : name;
	}

	@SubscribeEvent
	public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
		if (!ConfigurationProcedure.voiceDetect)
			return;

		// The bar is drawn once per frame, after the hotbar overlay.
		if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null)
				return;

			GuiGraphics guiGraphics = event.getGuiGraphics();
			int voiceLevel = mc.f_91074_.getPersistentData().m_128451_("stalkerVoiceLevel");
			int pantallaAlto = event.getWindow().m_85446_();

			int xBase = 10;
			// The bar is anchored 22 pixels above the bottom edge of the window height reported by
			// the event.
			int yBase = pantallaAlto - 22;
			int anchoBarraMax = 85;
			int altoBarra = 7;

			// At level 0 the icon is translucent white and the bar fill is fully transparent.
			// Otherwise both are green below 35, yellow below 72 and red from 72 up.
			int colorIcono = 0x55FFFFFF;
			int colorBarra = 0x00000000;

			if (voiceLevel > 0) {
				if (voiceLevel < 35) {
					colorIcono = 0xFF00FF55;
					colorBarra = 0xFF00FF55;
				} else if (voiceLevel < 72) {
					colorIcono = 0xFFFFDD00;
					colorBarra = 0xFFFFDD00;
				} else {
					colorIcono = 0xFFFF3333;
					colorBarra = 0xFFFF3333;
				}
			}

			// The icon is drawn at 1.5 times its size, placed at xBase and 3 pixels above yBase.
			PoseStack poseStack = guiGraphics.m_280168_();
			poseStack.m_85836_();
			poseStack.m_252880_(xBase, yBase - 3, 0.0f);
			poseStack.m_85841_(1.5f, 1.5f, 1.0f);
			guiGraphics.m_280056_(mc.f_91062_, "🎙", 0, 0, colorIcono, true);
			poseStack.m_85849_();

			int barX = xBase + 18;
			int barY = yBase + 1;
			// A half-transparent black track 85 by 7 pixels sits behind the fill.
			guiGraphics.m_280509_(barX, barY, barX + anchoBarraMax, barY + altoBarra, 0x55000000);
			if (voiceLevel > 0) {
				// Level 50 gives a 42-pixel fill. Level 1 gives 0.85, which truncates to 0 and
				// draws nothing.
				int anchoRelleno = (int) ((voiceLevel / 100.0) * anchoBarraMax);
				if (anchoRelleno > 0) {
					guiGraphics.m_280509_(barX, barY, barX + anchoRelleno, barY + altoBarra, colorBarra);
				}
			}
		}
	}

	/**
	 * The buttons write the shared static settings directly, so each change applies from the next
	 * player tick.
	 */
	public static class MicConfigScreen extends Screen {
		public MicConfigScreen() {
			super(Component.m_237113_(getLocalizedText(2)));
		}

		@Override
		protected void m_7856_() {
			// All widgets are laid out relative to the screen centre.
			int xCentro = this.f_96543_ / 2;
			int yCentro = this.f_96544_ / 2;

			this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(3) + getSelectedMicName()), b -> {
				cycleMicrophone();
				// The label is built once in init, so it is rebuilt here to show the newly
				// selected device.
				b.m_93666_(Component.m_237113_(getLocalizedText(3) + getSelectedMicName()));
			}).m_252987_(xCentro - 100, yCentro - 55, 200, 20).m_253136_());

			this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(4)), b -> {
				// Sensitivity moves in steps of 0.5, clamped between 0.5 and 30.
				sensitivity = Math.min(30.0, sensitivity + 0.5);
			}).m_252987_(xCentro - 100, yCentro - 30, 95, 20).m_253136_());

			this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(5)), b -> {
				sensitivity = Math.max(0.5, sensitivity - 0.5);
			}).m_252987_(xCentro + 5, yCentro - 30, 95, 20).m_253136_());

			this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(6)), b -> {
				// The noise gate moves in steps of 2, capped at 80. Its lower clamp is 0.
				noiseGate = Math.min(80, noiseGate + 2);
			}).m_252987_(xCentro - 100, yCentro - 5, 95, 20).m_253136_());

			this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(7)), b -> {
				noiseGate = Math.max(0, noiseGate - 2);
			}).m_252987_(xCentro + 5, yCentro - 5, 95, 20).m_253136_());

			this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(8)), b -> this.m_7379_()).m_252987_(xCentro - 60, yCentro + 45, 120, 20).m_253136_());
		}

		@Override
		public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			this.m_280273_(guiGraphics);
			super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

			String titulo = getLocalizedText(9);
			// Shows the sensitivity with one decimal place and the gate as an integer.
			String infoSens = String.format(getLocalizedText(10), sensitivity, noiseGate);

			String diagHardware = String.format(getLocalizedText(11), pureHardwareRMS);
			// Shows the pre-gate, unsmoothed level, which helps when choosing a gate value above
			// the background noise.
			String diagFinal = String.format(getLocalizedText(12), (int) (rawMicVolume * sensitivity));

			guiGraphics.m_280137_(this.f_96547_, titulo, this.f_96543_ / 2, this.f_96544_ / 2 - 85, 0xFFFF0000);
			guiGraphics.m_280137_(this.f_96547_, infoSens, this.f_96543_ / 2, this.f_96544_ / 2 - 72, 0xFFFFFFFF);

			// Dibujar qué sonido detecta la máquina en hardware puro para que compruebes
			// que funciona ahora mismo
			int colorDiag = (pureHardwareRMS > 0.1) ? 0x00FF00 : 0x888888;
			// The hardware line is shown green once the RMS value exceeds 0.1.
			guiGraphics.m_280137_(this.f_96547_, diagHardware, this.f_96543_ / 2, this.f_96544_ / 2 + 18, colorDiag);
			guiGraphics.m_280137_(this.f_96547_, diagFinal, this.f_96543_ / 2, this.f_96544_ / 2 + 30, 0xAAAAAA);
		}
	}

	private static void startNativeMicListener() {
		micThread = new Thread(() -> {
			AudioFormat format = new AudioFormat(16000.0f, 16, 1, true, false);
			DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);

			// Each pass of this loop opens the selected mixer's line and reads until the device
			// changes, detection turns off, or the stream ends, and then releases the line.
			while (isRunning) {
				// Si el micro está desactivado o no hay dispositivos, espera sin gastar CPU
				if (!ConfigurationProcedure.voiceDetect || availableMics.isEmpty()) {
					try {
						Thread.sleep(1000);
					} catch (Exception ignored) {
					}
					continue;
				}

				try {
					// The index is read only when the line is opened. Later changes take effect
					// through micChanged.
					Mixer.Info selectedInfo = availableMics.get(selectedMicIndex);
					Mixer mixer = AudioSystem.getMixer(selectedInfo);
					currentLine = (TargetDataLine) mixer.getLine(info);
					currentLine.open(format);
					currentLine.start();

					// The flag is cleared only once the new line has started.
					micChanged = false;
					// 1024 bytes hold 512 samples, which is 32 ms of audio at 16 kHz.
					byte[] buffer = new byte[1024];

					while (isRunning && !micChanged && ConfigurationProcedure.voiceDetect) {
						int bytesRead = currentLine.read(buffer, 0, buffer.length);
						if (bytesRead > 0) {
							long sum = 0;
							// Each sample is rebuilt little-endian: the unsigned low byte first,
							// then the signed high byte, which carries the sign. A trailing odd
							// byte is skipped. Each square is at most 1,073,741,824, so it fits in
							// an int, and the sum is kept in a long.
							for (int i = 0; i < bytesRead - 1; i += 2) {
								int low = buffer[i] & 0xFF;
								int high = buffer[i + 1];
								short sample = (short) ((high << 8) | low);
								sum += sample * sample;
							}
							// The integer division by bytesRead / 2 gives the sample count.
							// Samples all at ±1000 yield an RMS of 1000.
							double rms = Math.sqrt((double) sum / (bytesRead / 2));

							// RUIDO FÍSICO MUY BAJO EN EL HARDWARE -> Bloqueo en 0 absoluto
							if (rms < 0.5) {
								// An RMS below 0.5 is treated as silence.
								pureHardwareRMS = 0;
								rawMicVolume = 0;
							} else {
								// An RMS of 1000 maps to 1000 / 32767 * 600 ≈ 18.3. With
								// sensitivity 5 that gives 91, which the default gate of 12 turns
								// into a target level of 89.
								pureHardwareRMS = rms;
								// Transformación directa de la onda detectada
								rawMicVolume = (rms / 32767.0) * 600.0;
							}

							// A 10 ms pause follows each full buffer before the next read.
							Thread.sleep(10);
						} else {
							// A read of zero or fewer bytes reports silence, and -1 (end of
							// stream) leaves the read loop.
							rawMicVolume = 0.0;
							pureHardwareRMS = 0;
							if (bytesRead == -1)
								break;
						}
					}

					// The device is released before the outer loop reopens a line, possibly on a
					// different mixer.
					currentLine.stop();
					currentLine.flush();
					currentLine.close();
					rawMicVolume = 0.0;
					pureHardwareRMS = 0;
				} catch (Exception e) {
					// Any failure, such as an unobtainable line, a failed open or an interrupted
					// sleep, zeroes the readings and retries after one second.
					rawMicVolume = 0.0;
					pureHardwareRMS = 0;
					// A line left open by the failure is released before the device is tried again.
					if (currentLine != null)
						currentLine.close();
					try {
						Thread.sleep(1000);
					} catch (Exception ignored) {
					}
				}
			}
		});
		// As a daemon, the thread does not keep the JVM alive when the client exits.
		micThread.setDaemon(true);
		micThread.setName("Stalker-HardcodedMicReader");
		micThread.start();
	}

	/**
	 * Picks the table from the language prefix of the game options, falling back to English when
	 * the options are missing, empty or throw.
	 */
	private static String getLocalizedText(int index) {
		String langCode = "en_us";
		try {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91066_ != null && mc.f_91066_.f_92075_ != null && !mc.f_91066_.f_92075_.isEmpty()) {
				langCode = mc.f_91066_.f_92075_.toLowerCase();
			}
		} catch (Throwable ignored) {
		}

		// "pt_br" reduces to "pt". A code without an underscore is used as it is.
		String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

		String[] texts;
		switch (baseLang) {
			case "es":
				texts = new String[]{"🎙 Configuración de Micrófono", "Ningún dispositivo detectado", "Configuración de Micrófono", "🎙 Dispositivo: ", "+ Sensibilidad", "- Sensibilidad", "+ Filtro de Ruido", "- Filtro de Ruido", "Confirmar", "Calibración de Audio", "Sensibilidad: %.1f  |  Filtro de Ruido: %d", "Señal de Audio RMS Pura: %.1f",
						"Nivel detectado por el mod: %d"};
				break;
			case "pt":
				texts = new String[]{"🎙 Configuração de Microfone", "Nenhum dispositivo detectado", "Configuração de Microfone", "🎙 Dispositivo: ", "+ Sensibilidade", "- Sensibilidade", "+ Filtro de Ruído", "- Filtro de Ruído", "Confirmar", "Calibração de Áudio", "Sensibilidade: %.1f  |  Filtro de Ruído: %d", "Sinal de Áudio RMS Puro: %.1f",
						"Nível detectado pelo mod: %d"};
				break;
			case "fr":
				texts = new String[]{"🎙 Configuration du Micro", "Aucun appareil détecté", "Configuration du Micro", "🎙 Appareil : ", "+ Sensibilité", "- Sensibilité", "+ Filtre de Bruit", "- Filtre de Bruit", "Confirmer", "Calibration Audio", "Sensibilité : %.1f  |  Filtre de Bruit : %d", "Signal Audio RMS Pur : %.1f",
						"Niveau détecté par le mod : %d"};
				break;
			case "de":
				texts = new String[]{"🎙 Mikrofon-Konfiguration", "Kein Gerät erkannt", "Mikrofon-Konfiguration", "🎙 Gerät: ", "+ Empfindlichkeit", "- Empfindlichkeit", "+ Rauschfilter", "- Rauschfilter", "Bestätigen", "Audio-Kalibrierung", "Empfindlichkeit: %.1f  |  Rauschfilter: %d", "Reines RMS-Audiosignal: %.1f",
						"Vom Mod erkannter Pegel: %d"};
				break;
			case "it":
				texts = new String[]{"🎙 Configurazione Microfono", "Nessun dispositivo rilevato", "Configurazione Microfono", "🎙 Dispositivo: ", "+ Sensibilità", "- Sensibilità", "+ Filtro Rumore", "- Filtro Rumore", "Conferma", "Calibrazione Audio", "Sensibilità: %.1f  |  Filtro Rumore: %d", "Segnale Audio RMS Puro: %.1f",
						"Livello rilevato dalla mod: %d"};
				break;
			// Any language without its own table gets English.
			default:
				texts = new String[]{"🎙 Mic Configuration", "None Device Detected", "Microphone Config", "🎙 Device: ", "+ Sensibility", "- Sensibility", "+ Noise Filter", "- Noise Filter", "Confirm", "Audio Calibration", "Sensibility: %.1f  |  Noise Filter: %d", "Pure RMS Audio Signal: %.1f", "Level Detected by the mod: %d"};
				break;
		}
		// Each table holds 13 entries, so valid indices are 0 to 12, and a larger index throws
		// ArrayIndexOutOfBoundsException.
		return texts[index];
	}
}
