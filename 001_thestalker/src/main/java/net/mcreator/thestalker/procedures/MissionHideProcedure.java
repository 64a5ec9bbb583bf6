/*
 * Runs one server-wide hide countdown. Either command resets the shared static state and starts a
 * 60-second timer. Player ticks drain the timer once per server tick. At zero a stalker is placed
 * ten blocks from the player whose tick ended the countdown, and it is removed 15 seconds later.
 * The client HUD reads the same static fields to draw the seconds left and a flashing title.
 * Messages and HUD strings come from a five-entry table chosen by the base part of the language
 * code.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class MissionHideProcedure {

    /**
     * Shared by every player and by the HUD; true from startHideMission until the countdown
     * reaches zero.
     */
    public static boolean isMissionActive = false;
    /**
     * At 20 ticks per second, 1200 ticks is 60 seconds; every start resets it to this.
     */
    public static int remainingTimeTicks = 20 * 60;
    public static boolean stalkerSpawned = false;
    /**
     * Holds the entity spawned at the end of the countdown so that a restart or the lifetime timer
     * can discard it; null when there is none.
     */
    public static Entity spawnedStalker = null;
    /**
     * 300 ticks, so each stalker lives 15 seconds.
     */
    public static int stalkerLifetimeTicks = 20 * 15;
    /** Game time of the last server tick counted, so several players' ticks count it once. */
    private static long lastCountedTick = -1;

    private static final Random RANDOM = new Random();

    /**
     * Tries each namespace in turn with the path "stalker" and returns the first non-null lookup;
     * null means none of the three ids was found, and the spawn step then reports an error.
     */
    private static EntityType<?> getStalkerEntityType() {
        String[] modIds = {"the_stalker", "thestalker", "the_stalker_mod"};
        String[] names = {"stalker"};

        for (String m : modIds) {
            for (String n : names) {
                ResourceLocation id = new ResourceLocation(m, n);
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
                if (type != null) return type;
            }
        }
        return null;
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Open to every player at permission level 0; a source that is not a player gets no
        // message and starts nothing, yet the command still returns 1.
        dispatcher.register(Commands.m_82127_("hidemission")
                .requires(s -> s.m_6761_(0))

                .executes(context -> {
                    Entity sourceEntity = context.getSource().m_81373_();

                    if (sourceEntity instanceof ServerPlayer player) {
                        player.m_213846_(Component.m_237113_(getLocalizedText(player, 0)));
                        startHideMission(player.m_9236_(), player);
                    }

                    return 1;
                })
        );

        // Same behaviour as the command above, under a second name.
        dispatcher.register(Commands.m_82127_("hide")
                .requires(s -> s.m_6761_(0))
                .executes(context -> {
                    Entity sourceEntity = context.getSource().m_81373_();

                    if (sourceEntity instanceof ServerPlayer player) {
                        player.m_213846_(Component.m_237113_(getLocalizedText(player, 0)));
                        startHideMission(player.m_9236_(), player);
                    }

                    return 1;
                })
        );
    }

    /**
     * Resets all timers before discarding the old stalker, so a restart mid-mission or while a
     * stalker is alive begins a fresh 60 seconds and leaves no stalker behind.
     */
    public static void startHideMission(LevelAccessor world, Player player) {
        remainingTimeTicks = 20 * 60;
        isMissionActive = true;
        stalkerSpawned = false;
        stalkerLifetimeTicks = 20 * 15;

        if (spawnedStalker != null && spawnedStalker.m_6084_()) {
            spawnedStalker.m_146870_();
        }
        spawnedStalker = null;

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_213846_(Component.m_237113_(getLocalizedText(serverPlayer, 1)));
        }
    }

    private static void spawnStalkerAroundPlayer(LevelAccessor world, Player player) {
        // Spawning happens only on the server-side level; client calls return before any registry
        // lookup.
        if (!(world instanceof Level level) || level.m_5776_()) {
            return;
        }
        EntityType<?> stalkerType = getStalkerEntityType();
        if (stalkerType == null) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_213846_(Component.m_237113_(getLocalizedText(serverPlayer, 2)));
            }
            return;
        }

        Entity entity = stalkerType.m_20615_(level);
        if (entity == null) return;

        // Places the stalker on a circle of radius 10 around the player's block centre at a random
        // angle. For example, angle 0 gives dx 10 and dz 0, so a player at block (4, 64, -2) gets
        // the stalker at (14.5, 64, -1.5). Y is the player's block Y, with no check for ground or
        // free space.
        int radius = 10;
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double dx = Math.cos(angle) * radius;
        double dz = Math.sin(angle) * radius;
        BlockPos base = player.m_20183_();
        double spawnX = base.m_123341_() + 0.5 + dx;
        double spawnY = base.m_123342_();
        double spawnZ = base.m_123343_() + 0.5 + dz;

        entity.m_7678_(spawnX, spawnY, spawnZ, 0, 0);
        entity.m_20225_(true);
        level.m_7967_(entity);

        spawnedStalker = entity;
        stalkerSpawned = true;
        // The lifetime restarts here, so each spawn lives the full 15 seconds.
        stalkerLifetimeTicks = 20 * 15;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        LevelAccessor world = player.m_9236_();
        // Only the first server player tick of each server tick moves the counters.
        boolean firstThisTick = !world.m_5776_() && ((Level) world).m_46467_() != lastCountedTick;
        // Recording the game time before either counter runs makes later players in the same tick
        // see firstThisTick as false. With three players online the countdown still drops by one,
        // not three, and the starting value of -1 lets the very first tick count.
        if (firstThisTick) lastCountedTick = ((Level) world).m_46467_();

        if (isMissionActive && firstThisTick) {
            // The countdown drops once per server tick. The stalker spawns next to whichever
            // player's tick brings it to zero.
            remainingTimeTicks--;
            // From 1200 ticks the stalker appears on the 1200th counted tick. The mission flag
            // drops first, so later ticks cannot spawn a second stalker.
            if (remainingTimeTicks <= 0) {
                isMissionActive = false;
                if (!world.m_5776_()) {
                    spawnStalkerAroundPlayer(world, player);
                }
            }
        }

        // Lifetime is only counted on the server, where the stalker was spawned, once per tick.
        if (stalkerSpawned && firstThisTick) {
            stalkerLifetimeTicks--;
            if (stalkerLifetimeTicks <= 0) {
                // Only a living entity is discarded, while the reference and the flag are cleared
                // either way.
                if (spawnedStalker != null && spawnedStalker.m_6084_()) {
                    spawnedStalker.m_146870_();
                }
                spawnedStalker = null;
                stalkerSpawned = false;
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void renderHUD(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        int yPosTime = height - 68;
        int yPosTitle = height - 56;

        // The layout values above are computed even when the mission is off and nothing is drawn.
        if (!isMissionActive) return;

        // Integer division rounds down, so 1199 ticks shows 59; max stops a negative value from
        // being shown.
        int secondsLeft = Math.max(0, remainingTimeTicks / 20);
        String timeString = secondsLeft + " " + getLocalizedClientText(3);
        String titleText = getLocalizedClientText(4);

        // Uses wall-clock time in 250 ms steps, so the title swaps between red and white four
        // times a second, independent of game ticks.
        long ticks = System.currentTimeMillis() / 250;
        int titleColor = (ticks % 2 == 0) ? 0xFFFF0000 : 0xFFFFFFFF;

        guiGraphics.m_280137_(mc.f_91062_, timeString, width / 2, yPosTime, 0xFFFFFFFF);
        guiGraphics.m_280137_(mc.f_91062_, titleText, width / 2, yPosTitle, titleColor);
    }

    /**
     * Falls back to "en" when the player's language is null or reading it throws.
     */
    private static String getLocalizedText(ServerPlayer player, int index) {
        String langCode = "en";
        try {
            if (player.getLanguage() != null) {
                langCode = player.getLanguage().toLowerCase();
            }
        } catch (Exception e) {
            langCode = "en";
        }
        return getTextByLanguage(langCode, index);
    }

    @OnlyIn(Dist.CLIENT)
    private static String getLocalizedClientText(int index) {
        // Lowercases the client's selected language code, the same way the server path does,
        // before the shared lookup.
        String langCode = Minecraft.m_91087_().m_91102_().m_264236_().toLowerCase();
        return getTextByLanguage(langCode, index);
    }

    private static String getTextByLanguage(String langCode, int index) {
        // Only the part before the first underscore picks the table, so "pt_br" and "pt_pt" both
        // use "pt"; any unlisted language, "en" included, gets English.
        String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

        String[] texts;
        switch (baseLang) {
            case "es":
                texts = new String[]{
                        "§eIniciando misión de escondite...",
                        "§c[AVISO] ¡Escóndete!",
                        "§c[ERROR] No se encontró la entidad Stalker. Revisa el registro.",
                        "SEGUNDOS",
                        "ESCÓNDETE"
                };
                break;
            case "pt":
                texts = new String[]{
                        "§eIniciando missão de esconderijo...",
                        "§c[AVISO] Esconda-se!",
                        "§c[ERRO] Entidade Stalker não encontrada. Verifique o registro.",
                        "SEGUNDOS",
                        "ESCONDA-SE"
                };
                break;
            case "fr":
                texts = new String[]{
                        "§eLancement de la mission de cache-cache...",
                        "§c[AVERTISSEMENT] Cachez-vous !",
                        "§c[ERREUR] Entité Stalker introuvable. Vérifiez le registre.",
                        "SECONDES",
                        "CACHEZ-VOUS"
                };
                break;
            case "de":
                texts = new String[]{
                        "§eVersteckmission wird gestartet...",
                        "§c[WARNUNG] Verstecke dich!",
                        "§c[FEHLER] Stalker-Entität nicht gefunden. Überprüfe das Register.",
                        "SEKUNDEN",
                        "VERSTECKE DICH"
                };
                break;
            case "it":
                texts = new String[]{
                        "§eAvvio della missione nascondino...",
                        "§c[AVVISO] Nasconditi!",
                        "§c[ERRORE] Entità Stalker non trovata. Controlla il registro.",
                        "SECONDI",
                        "NASCONDITI"
                };
                break;
            default:
                texts = new String[]{
                        "§eStarting hide mission...",
                        "§c[WARNING] Hide yourself!",
                        "§c[ERROR] Stalker entity not found. Check the registry.",
                        "SECONDS",
                        "HIDE"
                };
                break;
        }
        // Valid indexes are 0 to 4: start notice, hide warning, missing-entity error, seconds unit
        // and HUD title; any other index throws ArrayIndexOutOfBoundsException.
        return texts[index];
    }
}
