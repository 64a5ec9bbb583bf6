/*
 * When useNormalMenu is false, the title screen is replaced by a timed two-image intro and then a
 * menu of text-only buttons over a randomly chosen background, and a few other screens are painted
 * over. Forge client events drive it: onScreenInit builds the buttons and starts the clock,
 * onScreenRenderPre draws intro or menu from the elapsed time, onKeyPressed lets Escape skip the
 * intro, and the background and post-render handlers paint the other screens. The handlers share
 * static state (introStartTime, the sound flags, the chosen background and the cached
 * TitleScreen), so timing survives across frames and re-inits. A JSON file in the config directory
 * holds the useNormalMenu switch and is read once when the class initializes.
 */
package net.mcreator.thestalker.procedures;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public class CustomMainMenuProcedure {

    /**
     * When true, every handler returns at once and the vanilla title screen is left alone.
     */
    public static boolean useNormalMenu = false;
    private static final Random RANDOM = new Random();
    /**
     * Resolved once at class load against the loader's config directory, and both config methods
     * use this same path.
     */
    private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "the_stalker_menu.json");

    static {
        // Runs at class initialization, so useNormalMenu is loaded before any event handler reads
        // it.
        cargarConfiguracion();
    }

    /**
     * Leaves useNormalMenu unchanged when the file is missing, lacks the key or fails to parse;
     * any exception is printed and swallowed.
     */
    public static void cargarConfiguracion() {
        try {
            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("useNormalMenu")) useNormalMenu = json.get("useNormalMenu").getAsBoolean();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Overwrites the file with a one-key JSON object built from the current flag; on a write error
     * the flag keeps its in-memory value.
     */
    public static void guardarConfiguracion() {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("useNormalMenu", useNormalMenu);
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) { writer.write(json.toString()); }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Its m_87963_ override is empty, so the button paints nothing itself; onScreenRenderPre draws
     * the label, while the click action passed in stays with the button.
     */
    private static class TextOnlyButton extends Button {
        public TextOnlyButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
            super(x, y, width, height, message, onPress, Button.f_252438_);
        }
        @Override
        public void m_87963_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        }
    }

    private static final ResourceLocation[] BACKGROUNDS = new ResourceLocation[]{
            new ResourceLocation("the_stalker", "textures/gui/background.png"),
            new ResourceLocation("the_stalker", "textures/gui/background2.png"),
            new ResourceLocation("the_stalker", "textures/gui/background3.png")
    };
    /**
     * Replaced with a random entry of BACKGROUNDS each time a new TitleScreen instance is
     * initialized.
     */
    private static ResourceLocation selectedBackground = BACKGROUNDS[0];

    private static final ResourceLocation INTRO_1 = new ResourceLocation("the_stalker", "textures/gui/intro1.png");
    private static final ResourceLocation INTRO_2 = new ResourceLocation("the_stalker", "textures/gui/intro2.png");

    /**
     * Phase ends in milliseconds since introStartTime: image 1 fades in to 1200, holds to 3000 and
     * fades out to 4200, then black until 4600; image 2 fades in to 5800, holds to 7600 and fades
     * out to 8800; the menu then fades in from black until 10000.
     */
    private static final long FADE_IN_1_END = 1200;
    private static final long HOLD_1_END = 3000;
    private static final long FADE_OUT_1_END = 4200;
    private static final long DELAY_END = 4600;
    private static final long FADE_IN_2_END = 5800;
    private static final long HOLD_2_END = 7600;
    private static final long FADE_OUT_2_END = 8800;
    private static final long MENU_FADE_IN_END = 10000;

    /**
     * -1 means no start time is set yet; setting it to now minus MENU_FADE_IN_END makes every
     * phase check treat the intro as finished.
     */
    private static long introStartTime = -1;
    /**
     * Compared by identity, so a repeated init of the same screen instance keeps the running intro
     * and the chosen background.
     */
    private static net.minecraft.client.gui.screens.TitleScreen currentTitleScreen = null;

    // Recuerda si la intro ya se vio durante esta ejecución del juego
    private static boolean introAlreadyPlayedThisLaunch = false;

    /**
     * Each flag makes its sound play once per intro, even though the timing is checked on every
     * frame.
     */
    private static boolean playedClick1 = false;
    private static boolean playedClick2 = false;
    private static boolean playedMenuSound = false;

    /**
     * Adds the custom buttons on every TitleScreen init, but resets timing, sounds and background
     * only when the screen instance is new.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            Screen screen = event.getScreen();
            Minecraft mc = Minecraft.m_91087_();
            String[] texts = getLocalizedTexts(mc);

            if (screen instanceof TitleScreen titleScreen) {
                if (useNormalMenu) return;

                if (currentTitleScreen != titleScreen) {
                    currentTitleScreen = titleScreen;
                    selectedBackground = BACKGROUNDS[RANDOM.nextInt(BACKGROUNDS.length)];
                    playedClick1 = false;
                    playedClick2 = false;
                    playedMenuSound = false;

                    // Si no se ha visto, se reproduce. Si ya se vio, se saltea instantáneamente.
                    if (!introAlreadyPlayedThisLaunch) {
                        introStartTime = System.currentTimeMillis();
                    } else {
                        // The start is shifted back by 10000 ms, so the first render already sees
                        // the finished menu; the flags are set so no sound replays.
                        introStartTime = System.currentTimeMillis() - MENU_FADE_IN_END;
                        playedClick1 = true;
                        playedClick2 = true;
                        playedMenuSound = true;
                    }
                }

                // Clears both f_93624_ and f_93623_ on every widget already on the screen; only
                // the TextOnlyButtons added below get other values.
                for (Object listener : event.getListenersList()) {
                    if (listener instanceof AbstractWidget widget) {
                        widget.f_93624_ = false;
                        widget.f_93623_ = false;
                    }
                }

                int startX = 45;
                int btnW = 150;
                int btnH = 20;
                // Rows are 22 pixels apart, starting at half of f_96544_ minus 20; with f_96544_ =
                // 240 they sit at y 100, 122, 144, 166 and 188. The texts indices 0 to 4 follow
                // the order of getLocalizedTexts.
                int startY = titleScreen.f_96544_ / 2 - 20;

                TextOnlyButton btnSingle = new TextOnlyButton(startX, startY, btnW, btnH, Component.m_237113_(texts[0]), b -> {
                    titleScreen.getMinecraft().m_91152_(new SelectWorldScreen(titleScreen));
                });
                // f_93623_ starts false; onScreenRenderPre then sets it each frame to the opposite
                // of introPlaying.
                btnSingle.f_93624_ = true; btnSingle.f_93623_ = false;
                event.addListener(btnSingle);

                TextOnlyButton btnMulti = new TextOnlyButton(startX, startY + 22, btnW, btnH, Component.m_237113_(texts[1]), b -> {
                    titleScreen.getMinecraft().m_91152_(new JoinMultiplayerScreen(titleScreen));
                });
                btnMulti.f_93624_ = true; btnMulti.f_93623_ = false;
                event.addListener(btnMulti);

                TextOnlyButton btnMods = new TextOnlyButton(startX, startY + 44, btnW, btnH, Component.m_237113_(texts[2]), b -> tryOpenModList(titleScreen));
                btnMods.f_93624_ = true; btnMods.f_93623_ = false;
                event.addListener(btnMods);

                TextOnlyButton btnOptions = new TextOnlyButton(startX, startY + 66, btnW, btnH, Component.m_237113_(texts[3]), b -> {
                    titleScreen.getMinecraft().m_91152_(new OptionsScreen(titleScreen, titleScreen.getMinecraft().f_91066_));
                });
                btnOptions.f_93624_ = true; btnOptions.f_93623_ = false;
                event.addListener(btnOptions);

                TextOnlyButton btnQuit = new TextOnlyButton(startX, startY + 88, btnW, btnH, Component.m_237113_(texts[4]), b -> {
                    titleScreen.getMinecraft().m_91395_();
                });
                btnQuit.f_93624_ = true; btnQuit.f_93623_ = false;
                event.addListener(btnQuit);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Escape during the intro jumps straight to the end of the menu fade.
     */
    @SubscribeEvent
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (useNormalMenu) return;
        Screen screen = event.getScreen();

        if (screen instanceof TitleScreen && event.getKeyCode() == GLFW.GLFW_KEY_ESCAPE) {
            // Acts only while a start time exists and elapsed is under 10000; after that Escape
            // reaches the screen as usual.
            if (introStartTime != -1) {
                long elapsed = System.currentTimeMillis() - introStartTime;
                if (elapsed < MENU_FADE_IN_END) {
                    // Se marca la intro como vista para esta ejecución
                    introAlreadyPlayedThisLaunch = true;

                    // This is the same shift as in onScreenInit; the menu sound plays here if the
                    // intro had not reached it yet. Cancelling the event keeps the TitleScreen
                    // from also handling this Escape.
                    introStartTime = System.currentTimeMillis() - MENU_FADE_IN_END;
                    playedClick1 = true; playedClick2 = true;
                    if (!playedMenuSound) { playCustomSound("menu"); playedMenuSound = true; }
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Tries the class names in order and opens the first one that loads and has a public
     * constructor taking a Screen; failures are ignored, so if all four fail the click does
     * nothing.
     */
    private static void tryOpenModList(TitleScreen parent) {
        String[] possibleClassNames = new String[] {
                "net.minecraftforge.client.gui.screen.ModListScreen", "net.minecraftforge.client.gui.ModListScreen",
                "net.minecraftforge.fml.client.gui.screen.ModListScreen", "net.minecraftforge.fml.client.gui.ModListScreen"
        };
        for (String className : possibleClassNames) {
            try {
                Class<?> modListClass = Class.forName(className);
                Constructor<?> ctor = modListClass.getConstructor(Screen.class);
                Screen next = (Screen) ctor.newInstance(parent);
                parent.getMinecraft().m_91152_(next);
                return;
            } catch (Exception ignored) { }
        }
    }

    /**
     * On the world list, multiplayer and world creation screens, fills the whole screen with
     * opaque black (ARGB 0xFF000000) after their background is rendered.
     */
    @SubscribeEvent
    public static void onBackgroundRender(ScreenEvent.BackgroundRendered event) {
        if (useNormalMenu) return;
        Screen screen = event.getScreen();
        if (screen instanceof net.minecraft.client.gui.screens.worldselection.SelectWorldScreen ||
                screen instanceof net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen ||
                screen instanceof net.minecraft.client.gui.screens.worldselection.CreateWorldScreen) {
            GuiGraphics guiGraphics = event.getGuiGraphics();
            guiGraphics.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, 0xFF000000);
        }
    }

    /**
     * Cancels the normal title screen render and draws everything here; elapsed time decides
     * whether the intro images, the menu or the closing fade is shown.
     */
    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        if (useNormalMenu) return;
        Screen screen = event.getScreen();

        if (screen instanceof TitleScreen) {
            event.setCanceled(true);
            GuiGraphics guiGraphics = event.getGuiGraphics();
            int width = screen.f_96543_;
            int height = screen.f_96544_;
            Minecraft mc = Minecraft.m_91087_();

            // Covers a render that arrives before any start time was set, using the same rule as
            // onScreenInit.
            if (introStartTime == -1) {
                // Si la intro aún no tiene tiempo de inicio, se fija ahora
                if (!introAlreadyPlayedThisLaunch) {
                    introStartTime = System.currentTimeMillis();
                } else {
                    introStartTime = System.currentTimeMillis() - MENU_FADE_IN_END;
                    playedClick1 = true; playedClick2 = true; playedMenuSound = true;
                }
            }

            long elapsed = System.currentTimeMillis() - introStartTime;
            boolean introPlaying = elapsed < MENU_FADE_IN_END;

            // Runs on every frame, so f_93623_ on the text buttons follows introPlaying and any
            // widget added later still gets both fields cleared.
            screen.m_6702_().forEach(child -> {
                if (child instanceof TextOnlyButton btn) {
                    if (btn.f_93624_) btn.f_93623_ = !introPlaying;
                } else if (child instanceof AbstractWidget widget) {
                    widget.f_93624_ = false; widget.f_93623_ = false;
                }
            });

            if (introPlaying) {
                // elapsed >= 0 holds on the first intro frame, so the first click sounds at once;
                // the second sounds when image 2 begins its fade at 4600.
                if (elapsed >= 0 && !playedClick1) { playCustomSound("click"); playedClick1 = true; }
                if (elapsed >= DELAY_END && !playedClick2) { playCustomSound("click"); playedClick2 = true; }
            }
            // Sits outside the introPlaying check, so if no frame landed between 8800 and 10000
            // the menu sound still plays on a later frame.
            if (elapsed >= FADE_OUT_2_END && !playedMenuSound) { playCustomSound("menu"); playedMenuSound = true; }

            // --- FASE 1: ANIMACIÓN ---
            if (elapsed < FADE_OUT_2_END) {
                guiGraphics.m_280509_(0, 0, width, height, 0xFF000000);
                float alpha = 0.0f;
                ResourceLocation currentIntroImage = null;

                // Alpha ramps linearly within each fade. At elapsed 600 it is 600/1200 = 0.5, and
                // at 3600 it is 1 − 600/1200 = 0.5. From 4200 to 4600 no image is set, so only the
                // black fill shows.
                if (elapsed < FADE_IN_1_END) { alpha = (float) elapsed / FADE_IN_1_END; currentIntroImage = INTRO_1; }
                else if (elapsed < HOLD_1_END) { alpha = 1.0f; currentIntroImage = INTRO_1; }
                else if (elapsed < FADE_OUT_1_END) { alpha = 1.0f - ((float) (elapsed - HOLD_1_END) / (FADE_OUT_1_END - HOLD_1_END)); currentIntroImage = INTRO_1; }
                else if (elapsed < DELAY_END) { alpha = 0.0f; currentIntroImage = null; }
                else if (elapsed < FADE_IN_2_END) { alpha = (float) (elapsed - DELAY_END) / (FADE_IN_2_END - DELAY_END); currentIntroImage = INTRO_2; }
                else if (elapsed < HOLD_2_END) { alpha = 1.0f; currentIntroImage = INTRO_2; }
                else if (elapsed < FADE_OUT_2_END) { alpha = 1.0f - ((float) (elapsed - HOLD_2_END) / (FADE_OUT_2_END - HOLD_2_END)); currentIntroImage = INTRO_2; }

                if (currentIntroImage != null) {
                    // The colour multiplier applies the alpha to the image draw and is then reset
                    // to opaque white, so later drawing is not tinted.
                    guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);
                    guiGraphics.m_280163_(currentIntroImage, 0, 0, 0, 0, width, height, width, height);
                    guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
                }
                // Returning here skips the menu until image 2 has fully faded out.
                return;
            }

            // Marcamos la intro como terminada para esta ejecución
            introAlreadyPlayedThisLaunch = true;

            // --- FASE 2: MENÚ NORMAL ---
            guiGraphics.m_280163_(selectedBackground, 0, 0, 0, 0, width, height, width, height);

            int mouseX = event.getMouseX();
            int mouseY = event.getMouseY();

            screen.m_6702_().forEach(child -> {
                if (child instanceof TextOnlyButton btn && btn.f_93624_) {
                    String originalText = btn.m_6035_().getString();
                    String displayText = originalText;
                    // The hover box is half-open: a button at x 45 with width 150 is hovered for
                    // mouseX 45 through 194, but not at 195.
                    boolean hovered = mouseX >= btn.m_252754_() && mouseY >= btn.m_252907_() &&
                            mouseX < btn.m_252754_() + btn.m_5711_() && mouseY < btn.m_252907_() + btn.m_93694_();

                    int color = hovered ? 0xFFFFFFFF : 0xFF777777;
                    if (hovered) displayText = "> " + originalText + " <";

                    // Offsets the label by (height − 8) / 2, which is 6 pixels below the top for a
                    // 20-pixel button; the label stays left-aligned at the button's x.
                    int textY = btn.m_252907_() + (btn.m_93694_() - 8) / 2;
                    guiGraphics.m_280056_(mc.f_91062_, displayText, btn.m_252754_(), textY, color, false);
                }
            });

            // --- FASE 3: FADE FINAL ---
            if (elapsed >= FADE_OUT_2_END && elapsed < MENU_FADE_IN_END) {
                // The black overlay fades out from 8800 to 10000 and is drawn after the labels, so
                // it covers them too. At 9400 the progress is 0.5 and 127 is shifted into the
                // alpha byte.
                float fadeProgress = (float) (elapsed - FADE_OUT_2_END) / (MENU_FADE_IN_END - FADE_OUT_2_END);
                float fadeAlpha = 1.0f - fadeProgress;
                int alphaInt = (int) (fadeAlpha * 255) << 24;
                guiGraphics.m_280509_(0, 0, width, height, alphaInt | 0x000000);
            }
        }
    }

    /**
     * Chooses labels by the part of f_92075_ before the first underscore, lower-cased, so "pt_BR"
     * gives "pt". A null, empty or unmatched value falls back to English.
     */
    private static String[] getLocalizedTexts(Minecraft mc) {
        String systemLang = "en_us";
        try {
            if (mc != null && mc.f_91066_ != null && mc.f_91066_.f_92075_ != null && !mc.f_91066_.f_92075_.isEmpty()) {
                systemLang = mc.f_91066_.f_92075_.toLowerCase();
            }
        } catch (Exception ignored) { }
        String lang = systemLang.contains("_") ? systemLang.substring(0, systemLang.indexOf('_')) : systemLang;
        switch (lang) {
            case "es": return new String[]{"Un jugador", "Multijugador", "Mods", "Opciones", "Salir del juego"};
            case "pt": return new String[]{"Um jogador", "Multijogador", "Mods", "Opções", "Sair do jogo"};
            case "fr": return new String[]{"Solo", "Multijoueur", "Mods", "Options", "Quitter le jeu"};
            case "de": return new String[]{"Einzelspieler", "Mehrspieler", "Mods", "Optionen", "Spiel beenden"};
            case "it": return new String[]{"Singolo", "Multiplayer", "Mod", "Opzioni", "Esci dal gioco"};
            case "en":
            default: return new String[]{"Singleplayer", "Multiplayer", "Mods", "Options", "Quit Game"};
        }
    }

    /**
     * Looks the id up in the the_stalker namespace; an unregistered id leaves soundEvent null, so
     * nothing plays.
     */
    private static void playCustomSound(String soundNameId) {
        try {
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", soundNameId));
            if (soundEvent != null) Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(soundEvent, 1.0F));
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Draws 40 faint random horizontal bands on each frame over the listed screens; on the
     * TitleScreen it waits until elapsed reaches 8800.
     */
    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (useNormalMenu) return;
        Screen screen = event.getScreen();
        if (screen instanceof TitleScreen || screen instanceof SelectWorldScreen || screen instanceof JoinMultiplayerScreen ||
                screen instanceof OptionsScreen || screen instanceof net.minecraft.client.gui.screens.worldselection.CreateWorldScreen) {

            if (screen instanceof TitleScreen && introStartTime != -1) {
                long elapsed = System.currentTimeMillis() - introStartTime;
                if (elapsed < FADE_OUT_2_END) return;
            }

            GuiGraphics guiGraphics = event.getGuiGraphics();
            int width = screen.f_96543_;
            int height = screen.f_96544_;
            for (int i = 0; i < 40; i++) {
                // Math.max keeps nextInt from getting a zero height, which would throw.
                int sy = RANDOM.nextInt(Math.max(height, 1));
                int sh = RANDOM.nextInt(2) + 1;
                int alpha = RANDOM.nextInt(20) + 8;
                // Each band is grey 0x666666 with an alpha from 8 to 27 and is 1 or 2 pixels tall,
                // so the pattern changes on every frame.
                int color = (alpha << 24) | 0x660000 | 0x6600 | 0x66;
                guiGraphics.m_280509_(0, sy, width, sy + sh, color);
            }
        }
    }
}
