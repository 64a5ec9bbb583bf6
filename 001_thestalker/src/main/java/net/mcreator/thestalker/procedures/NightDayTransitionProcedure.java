/*
 * Each time a player tick ends, compares the time of day (world time modulo 24000, with 13000 to
 * 23999 counted as night) against a flag kept in the player's persistent data. When the two
 * differ, it flips the flag and adds one to a night or day counter. On the client, with the
 * configuration switch on, it then opens a full-screen overlay showing the old and new counter
 * values. The overlay counts its own ticks to fade a black background and text in and out, roll
 * the old number away and bring the new one in, and it closes itself after 110 ticks.
 */
package net.mcreator.thestalker.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class NightDayTransitionProcedure {
 
    public static void execute() {
    }

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			Player player = event.player;
			Level world = player.m_9236_();
			// Example: a world time of 37000 gives 13000, which counts as night.
			long dayTime = world.m_46468_() % 24000;
			boolean isNightNow = dayTime >= 13000 && dayTime < 24000;
			CompoundTag data = player.getPersistentData();

            // Inicializar variables persistentes si no existen
			if (!data.m_128441_("TheStalker_IsNight")) {
				data.m_128379_("TheStalker_IsNight", isNightNow);
                // Inicializar contadores si no existen
				if (!data.m_128441_("TheStalker_CurrentNight")) {
                    data.m_128405_("TheStalker_CurrentNight", 0);
                }
				if (!data.m_128441_("TheStalker_CurrentDay")) {
                    data.m_128405_("TheStalker_CurrentDay", 1);
                }
			}
			boolean wasNight = data.m_128471_("TheStalker_IsNight");
			// The flag is written at once, so each change fires only once, not on every tick of
			// the night.
			if (isNightNow && !wasNight) {
				data.m_128379_("TheStalker_IsNight", true);
				
                // Incrementar contador de noches
                int currentNight = data.m_128451_("TheStalker_CurrentNight") + 1;
                data.m_128405_("TheStalker_CurrentNight", currentNight);

				// The counters change on whichever side runs the tick; only the client branch
				// opens the overlay.
				if (event.side.isClient() && ConfigurationProcedure.dayNightTransition) {
					// Example: a stored night count of 2 becomes 3, so the overlay rolls the 2
					// into the 3.
					openScreen(true, currentNight - 1, currentNight);
                }
			} else if (!isNightNow && wasNight) {
				data.m_128379_("TheStalker_IsNight", false);

                // Incrementar contador de días
                int currentDay = data.m_128451_("TheStalker_CurrentDay") + 1;
                data.m_128405_("TheStalker_CurrentDay", currentDay);

				if (event.side.isClient() && ConfigurationProcedure.dayNightTransition) {
					openScreen(false, currentDay - 1, currentDay);
                }
            }
        }
	}

	@OnlyIn(Dist.CLIENT)
	private static void openScreen(boolean isNight, int prevNum, int nextNum) {
		// The check runs inside the runnable, so a second flip during the animation does not
		// restart a transition screen that is already showing.
		Minecraft.m_91087_().m_6937_(() -> {
			if (!(Minecraft.m_91087_().f_91080_ instanceof FnafTransitionScreen)) {
                Minecraft.m_91087_().m_91152_(new FnafTransitionScreen(isNight, prevNum, nextNum));
            }
		});
	}

	@OnlyIn(Dist.CLIENT)
	public static class FnafTransitionScreen extends Screen {
		private final boolean isNight;
		private final int prevNum;
		private final int nextNum;
		/**
		 * Sole clock for every fade and scroll below; it rises by one per screen tick.
		 */
		private int ticks = 0;

		protected FnafTransitionScreen(boolean isNight, int prevNum, int nextNum) {
			super(Component.m_237113_("FNaF Transition"));
			this.isNight = isNight;
			this.prevNum = prevNum;
			this.nextNum = nextNum;
		}

		@Override
		public boolean m_6913_() {
            return true;
        }

        @Override
        public boolean m_7043_() {
            return true;
		}

		@Override
		public void m_86600_() {
			super.m_86600_();
			ticks++;
			// ~5.5 seconds transition
			if (ticks > 110) {
                // Setting the screen to null closes the overlay.
                this.f_96541_.m_91152_(null);
            }
		}

		@Override
		public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
			// Black background fading in at the start and out at the end
			int bgAlpha = 255;
			// Fades in over ticks 0 to 14 and out over the last 20 ticks. Example: tick 6 gives
			// 102, tick 100 gives 127; the clamp keeps the result between 0 and 255.
			if (ticks < 15) {
				bgAlpha = (int) ((float) ticks / 15.0f * 255.0f);
			} else if (ticks > 90) {
				bgAlpha = (int) ((float) (110 - ticks) / 20.0f * 255.0f);
			}
			bgAlpha = Math.max(0, Math.min(255, bgAlpha));
			// Only the alpha byte is set, so the fill is black.
			int bgColor = bgAlpha << 24;
			guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, bgColor);

			// The text stays hidden for 10 ticks, then fades in over ticks 10 to 24.
			if (ticks < 10) {
                return;
            }

            int textAlpha = 255;
			if (ticks < 25) {
				textAlpha = (int) (((float) (ticks - 10) / 15.0f) * 255.0f);
			} else if (ticks > 90) {
				textAlpha = (int) (((float) (110 - ticks) / 20.0f) * 255.0f);
			}
			textAlpha = Math.max(0, Math.min(255, textAlpha));

			// Scrolling Animation
			// prevNum moves down and fades out, nextNum comes in from above

			float scrollAnim = 0;
			float scrollNewAnim = 0;
			int alphaPrev = 255;
			int alphaNew = 0;

			// Ticks 0 to 39 show the old number, 40 to 59 slide and crossfade across 15 scaled
			// units, and 60 onward show the new number. Example: at tick 50, p is 0.5, the old
			// number sits at +7.5 and the new at -7.5, each with alpha 127.
			if (ticks < 40) {
				// Static at start
				scrollAnim = 0;
				scrollNewAnim = -15; // Start hidden
				alphaPrev = 255;
				alphaNew = 0;
			} else if (ticks < 60) {
				// Scrolling
				float p = (float) (ticks - 40) / 20.0f;
				scrollAnim = p * 15.0f; // Move down
				scrollNewAnim = -15.0f + (p * 15.0f); // Move into view

				// Crossfade
				alphaPrev = (int) ((1.0f - p) * 255);
				alphaNew = (int) (p * 255);
			} else {
				// Static at end
				scrollAnim = 15.0f; // Fully moved down (hidden)
				scrollNewAnim = 0;
				alphaPrev = 0;
				alphaNew = 255;
            }

            // Apply global fade
			alphaPrev = (int) (alphaPrev * (textAlpha / 255.0f));
			alphaNew = (int) (alphaNew * (textAlpha / 255.0f));

			final int baseAlpha = textAlpha;

			// Saves the pose state so the 3x scale does not leak past this render call; it is
			// restored at the end of the method.
			guiGraphics.m_280168_().m_85836_();

			// Center the text horizontally and vertically
			float scale = 3.0f;
			guiGraphics.m_280168_().m_85841_(scale, scale, scale);

			String[] texts = getLocalizedTexts(this.f_96541_);
			String translatedWord = this.isNight ? texts[1] : texts[0];
			translatedWord += " ";
			String numStr1 = String.valueOf(this.prevNum);
			String numStr2 = String.valueOf(this.nextNum);

			int wordWidth = this.f_96547_.m_92895_(translatedWord);
			// Uses the wider of the two numbers so the centred layout holds still while they swap.
			int numWidth = Math.max(this.f_96547_.m_92895_(numStr1), this.f_96547_.m_92895_(numStr2));
			int totalW = wordWidth + numWidth;

			// Positions are in scaled units. Example: a width of 480 becomes 160, and with totalW
			// 40, startX is 60.
			float startX = (this.f_96543_ / scale - totalW) / 2.0f;
			float startY = (this.f_96544_ / scale - this.f_96547_.f_92710_) / 2.0f;

			// Print Transition Word (Static)
			if (baseAlpha > 0) {
				int argbWord = (baseAlpha << 24) | 0xFFFFFF;
				guiGraphics.m_280056_(this.f_96547_, translatedWord, (int) startX, (int) startY, argbWord, false);
			}

			// Print Number 1 (Moving Down)
			if (alphaPrev > 0) {
				int argbNum1 = (alphaPrev << 24) | 0xFFFFFF;
				guiGraphics.m_280056_(this.f_96547_, numStr1, (int) (startX + wordWidth), (int) (startY + scrollAnim),
						argbNum1, false);
			}

			// Print Number 2 (Moving In)
			if (alphaNew > 0) {
				int argbNum2 = (alphaNew << 24) | 0xFFFFFF;
				guiGraphics.m_280056_(this.f_96547_, numStr2, (int) (startX + wordWidth), (int) (startY + scrollNewAnim),
						argbNum2, false);
			}

			guiGraphics.m_280168_().m_85849_();
		}
	}

	/**
	 * Takes the part of the game language code before the underscore ("pt_br" gives "pt"). An
	 * unknown, empty or failing lookup falls back to English. Only the first two entries are read
	 * here.
	 */
	private static String[] getLocalizedTexts(Minecraft mc) {
		String langCode = "en_us";
		try {
			if (mc != null && mc.f_91066_ != null && mc.f_91066_.f_92075_ != null && !mc.f_91066_.f_92075_.isEmpty()) {
				langCode = mc.f_91066_.f_92075_.toLowerCase();
			}
		} catch (Exception ignored) {
		}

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
