/*
 * Runs a timed torch-relighting mission. startTorchMission swaps nearby torches for unlit variants
 * and sets the shared static state. onPlayerTick counts that state down, plays a tick sound that
 * speeds up, can start a mission at random, and ends the mission in success or failure.
 * onRightClickBlock relights unlit torches and lowers the remaining count, and renderHUD draws the
 * timer and title on the client. All state sits in public static fields shared by every player, so
 * at most one mission runs at once. Each fire-removal call clears fire twice: immediately, and
 * again two counted ticks later through the pending-pass fields.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class MissionTurnTorchesOnProcedure {
	public static boolean isMissionActive = false;
	/**
	 * Mission length in ticks; 1200 is reset on every start, and renderHUD shows it as 1200 / 20 =
	 * 60 seconds.
	 */
	public static int remainingTimeTicks = 1200;
	/**
	 * Set to the number of torches swapped at start and lowered by one per relight; the mission
	 * succeeds when it reaches zero before time runs out.
	 */
	public static int torchesRemainingToLight = 0;
	public static int soundTimerTicks = 0;
	/**
	 * Set to 60 by a relight attempt without the required item; while above zero, the HUD title
	 * shows the warning text instead of the count.
	 */
	public static int warnPlayerTimer = 0;
	public static boolean missionFailed = false;
	/**
	 * Counts down 100 ticks after a failure; while above zero, the fail title is shown and no
	 * random mission can start.
	 */
	public static int failDisplayTimer = 0;
	public static boolean pendingSecondExtinguish = false;
	public static int secondExtinguishTimer = 0;
	/**
	 * Center and level kept from the last fire sweep, so the delayed second pass repeats it in the
	 * same place.
	 */
	public static BlockPos lastExtinguishCenter = null;
	public static LevelAccessor lastExtinguishWorld = null;
	/** Game time of the last server tick counted, so several players' ticks count it once. */
	private static long lastCountedTick = -1;

	/**
	 * Tries 3 mod ids × 2 names = 6 ids in order and returns the first block found that is neither
	 * null nor the fallback block. If none is found, it returns that fallback, which callers treat
	 * as not installed.
	 */
	private static Block getTorchOffBlock() {
		String[] modIds = { "the_stalker", "thestalker", "the_stalker_mod" };
		String[] names = { "torchoff", "torch_off" };
		for (String m : modIds) for (String n : names) {
			Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(m, n));
			if (b != null && b != Blocks.f_50016_) return b;
		}
		return Blocks.f_50016_;
	}

	/**
	 * Same lookup as getTorchOffBlock, but over 3 × 3 = 9 wall-variant ids.
	 */
	private static Block getWallTorchOffBlock() {
		String[] modIds = { "the_stalker", "thestalker", "the_stalker_mod" };
		String[] names = { "wall_torchoff", "walltorchoff", "wall_torch_off" };
		for (String m : modIds) for (String n : names) {
			Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(m, n));
			if (b != null && b != Blocks.f_50016_) return b;
		}
		return Blocks.f_50016_;
	}

	private static void playCustomSound(Level level, BlockPos pos, String soundPath, SoundSource category, float volume, float pitch) {
		ResourceLocation res = new ResourceLocation(soundPath);
		SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(res);
		// A sound id missing from the registry is not skipped: an event is built straight from the
		// id so the call still plays something by that name.
		if (soundEvent == null) soundEvent = SoundEvent.m_262824_(res); 
		level.m_5594_(null, pos, soundEvent, category, volume, pitch);
	}

	/**
	 * Sweeps a 21 × 21 × 21 cube (9261 positions) around centerPos and removes the two fire block
	 * types, playing a hiss at each. It then arms a second identical pass.
	 */
	private static void extinguishFireAround(LevelAccessor world, BlockPos centerPos) {
		int radius = 10;
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos targetPos = centerPos.m_7918_(x, y, z);
					BlockState targetState = world.m_8055_(targetPos);
					if (targetState.m_60734_() == Blocks.f_50083_ || targetState.m_60734_() == Blocks.f_50084_) {
						world.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
						if (world instanceof Level level) playCustomSound(level, targetPos, "minecraft:block.fire.extinguish", SoundSource.BLOCKS, 0.4f, 1.2f);
					}
				}
			}
		}
		// schedule one more pass a couple of ticks later, in the same level
		lastExtinguishCenter = centerPos;
		lastExtinguishWorld = world;
		// The second pass runs when onPlayerTick has counted this down from 2 to 0 on
		// first-of-tick server ticks.
		secondExtinguishTimer = 2;
		pendingSecondExtinguish = true;
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		// Permission level 0 lets any command source run it, but only a player source gets a
		// message and a mission; any other source does nothing and still returns 1.
		dispatcher.register(Commands.m_82127_("torchesevent").requires(s -> s.m_6761_(0)).executes(context -> {
			Entity sourceEntity = context.getSource().m_81373_();
			if (sourceEntity instanceof ServerPlayer player) {
				player.m_213846_(Component.m_237113_(getLocalizedText(player, 0)));
				startTorchMission(player.m_9236_(), player, true);
			}
			return 1;
		}));
	}

	public static void startTorchMission(LevelAccessor world, Player player) {
		startTorchMission(world, player, false);
	}

	/**
	 * Scans a 31 × 13 × 31 box (±15 horizontally, ±6 vertically) around the player and replaces
	 * each matching torch with its unlit variant. The mission is armed only if at least one torch
	 * was swapped. isCommand only decides whether chat feedback is sent.
	 */
	public static void startTorchMission(LevelAccessor world, Player player, boolean isCommand) {
		Block torchOff = getTorchOffBlock();
		Block wallTorchOff = getWallTorchOffBlock();
		// Either unlit block missing from the registry aborts before any world change, so torches
		// are never replaced with the fallback block.
		if (torchOff == Blocks.f_50016_ || wallTorchOff == Blocks.f_50016_) {
			if (isCommand && player instanceof ServerPlayer serverPlayer) serverPlayer.m_213846_(Component.m_237113_(getLocalizedText(serverPlayer, 1)));
			return;
		}
		BlockPos center = player.m_20183_();
		int count = 0;
		int radius = 15; 
		for (int x = -radius; x <= radius; x++) {
			for (int y = -6; y <= 6; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos pos = center.m_7918_(x, y, z);
					BlockState state = world.m_8055_(pos);
					if (state.m_60734_() == Blocks.f_50081_ || state.m_60734_() == Blocks.f_50139_) {
						world.m_7731_(pos, torchOff.m_49966_(), 3);
						count++;
					} else if (state.m_60734_() == Blocks.f_50082_ || state.m_60734_() == Blocks.f_50140_) {
						// The wall torch's facing is copied onto the unlit block under whichever
						// horizontal facing property that block has. NORTH is used when the source
						// has none, and the state is left at default when the target has neither
						// property.
						Direction facing = Direction.NORTH;
						if (state.m_61138_(BlockStateProperties.f_61374_)) facing = state.m_61143_(BlockStateProperties.f_61374_);
						BlockState newState = wallTorchOff.m_49966_();
						if (newState.m_61138_(BlockStateProperties.f_61374_)) newState = newState.m_61124_(BlockStateProperties.f_61374_, facing);
						else if (newState.m_61138_(BlockStateProperties.f_61372_)) newState = newState.m_61124_(BlockStateProperties.f_61372_, facing);
						world.m_7731_(pos, newState, 3);
						count++;
					}
				}
			}
		}
		// Zero swaps leaves every static field untouched, so a running mission or fail display is
		// not reset.
		if (count > 0) {
			torchesRemainingToLight = count;
			remainingTimeTicks = 1200; 
			isMissionActive = true;
			missionFailed = false;
			failDisplayTimer = 0;
			soundTimerTicks = 0;
			// Fire clearing and the success message only happen off the client side.
			if (player != null && !world.m_5776_()) {
				extinguishFireAround(world, player.m_20183_());
				if (isCommand && player instanceof ServerPlayer serverPlayer) {
					String msg = String.format(getLocalizedText(serverPlayer, 2), count);
					serverPlayer.m_213846_(Component.m_237113_(msg));
				}
			}
		} else if (isCommand && player instanceof ServerPlayer serverPlayer) {
			serverPlayer.m_213846_(Component.m_237113_(getLocalizedText(serverPlayer, 3)));
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase counts, and the shared timers here move only on the first server
		// player tick of each server tick, however many players are online.
		if (event.phase != TickEvent.Phase.END) return;
		Player player = event.player;
		LevelAccessor world = player.m_9236_();
		// On the client this is always false, so none of the shared counters move there. On the
		// server, only the first player ticked at a given game time passes, so two players online
		// still lower remainingTimeTicks by 1 per tick, not 2.
		boolean firstThisTick = !world.m_5776_() && ((Level) world).m_46467_() != lastCountedTick;
		if (firstThisTick) lastCountedTick = ((Level) world).m_46467_();
		if (pendingSecondExtinguish && firstThisTick) {
			secondExtinguishTimer--;
			if (secondExtinguishTimer <= 0) {
				pendingSecondExtinguish = false;
				// That pass is the last one: it schedules no further pass.
				if (lastExtinguishCenter != null) {
					extinguishFireAround(lastExtinguishWorld, lastExtinguishCenter);
					// Needed because extinguishFireAround re-arms pendingSecondExtinguish on every
					// call; without this reset the sweep would repeat every two ticks forever.
					pendingSecondExtinguish = false;
				}
			}
		}
		if (failDisplayTimer > 0 && firstThisTick) {
			failDisplayTimer--;
			if (failDisplayTimer <= 0) missionFailed = false;
		}
		// Random starts are checked on every player's tick, not just the first one, so each online
		// player is a separate chance.
		if (!isMissionActive && !world.m_5776_() && failDisplayTimer <= 0) {
			Level level = (Level) world;
			// Day time modulo 24000 must fall in 13000..23000; for example 37000 gives 13000 and
			// counts as night, while 30000 gives 6000 and does not.
			boolean isNight = level.m_46468_() % 24000 >= 13000 && level.m_46468_() % 24000 <= 23000;
			boolean isInsideHouse = !world.m_45527_(player.m_20183_()) && world.m_8055_(player.m_20183_().m_6630_(2)).m_280296_();
			// With probability 0.0002 per qualifying player tick, about one start is expected
			// every 5000 such ticks.
			if (isNight && isInsideHouse && new Random().nextFloat() < 0.0002F) startTorchMission(world, player, false);
		}
		if (isMissionActive && firstThisTick) {
			remainingTimeTicks--;
			if (warnPlayerTimer > 0) warnPlayerTimer--;
			if (!world.m_5776_()) {
				soundTimerTicks++;
				// The gap between tick sounds shrinks as time runs out. At 1200 ticks left it is
				// 1200 / 15 = 80 ticks, and from 375 ticks down it stays at the floor of 25.
				int soundInterval = Math.max(25, remainingTimeTicks / 15);
				if (soundTimerTicks >= soundInterval) {
					soundTimerTicks = 0;
					// Pitch rises linearly from 0.7 at 1200 ticks left to 0.7 + 1200 / 4000 = 1.0
					// at zero.
					float pitch = 0.7f + (1200.0f - remainingTimeTicks) / 4000.0f; 
					playCustomSound((Level) world, player.m_20183_(), "the_stalker:timer", SoundSource.PLAYERS, 0.4f, pitch);
				}
			}
			// Success is also checked here so the mission ends even if the count reaches zero
			// without going through onRightClickBlock.
			if (torchesRemainingToLight <= 0 && remainingTimeTicks > 0) {
				isMissionActive = false;
				soundTimerTicks = 0;
				if (!world.m_5776_()) {
					playCustomSound((Level) world, player.m_20183_(), "minecraft:block.bell.use", SoundSource.PLAYERS, 1.0f, 1.0f);
				}
			}
			// Failure takes effect when the counter reaches zero even if torches remain, and
			// starts the 100-tick fail display.
			if (remainingTimeTicks <= 0) {
				isMissionActive = false;
				soundTimerTicks = 0;
				missionFailed = true;
				failDisplayTimer = 100;
				if (!world.m_5776_()) {
					playCustomSound((Level) world, player.m_20183_(), "minecraft:block.bell.use", SoundSource.PLAYERS, 1.0f, 0.5f);
				}
			}
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		LevelAccessor world = event.getLevel();
		BlockPos pos = event.getPos();
		Player player = event.getEntity();
		ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
		BlockState clickedState = world.m_8055_(pos);
		Block clickedBlock = clickedState.m_60734_();
		Block torchOff = getTorchOffBlock();
		Block wallTorchOff = getWallTorchOffBlock();
		// Only the two unlit blocks react, and only while a mission is active; the event is never
		// cancelled, so other right-click handling still runs.
		if (isMissionActive && (clickedBlock == torchOff || clickedBlock == wallTorchOff)) {
			if (!world.m_5776_()) {
				// Without the required item in the main hand, no block changes; the player gets a
				// 60-tick HUD warning and a fail sound instead.
				if (mainHand.m_150930_(Items.f_42409_)) {
					if (clickedBlock == torchOff) {
						world.m_7731_(pos, Blocks.f_50081_.m_49966_(), 3);
					} else if (clickedBlock == wallTorchOff) {
						Direction facing = Direction.NORTH;
						// Both facing properties are read here so the lit wall torch keeps the
						// direction of an unlit block built with either one.
						if (clickedState.m_61138_(BlockStateProperties.f_61374_)) facing = clickedState.m_61143_(BlockStateProperties.f_61374_);
						else if (clickedState.m_61138_(BlockStateProperties.f_61372_)) facing = clickedState.m_61143_(BlockStateProperties.f_61372_);
						BlockState newTorch = Blocks.f_50082_.m_49966_().m_61124_(BlockStateProperties.f_61374_, facing);
						world.m_7731_(pos, newTorch, 3);
					}
					// Relighting also clears fire within 10 blocks of the torch and schedules the
					// second sweep.
					extinguishFireAround(world, pos);
					playCustomSound((Level) world, pos, "minecraft:item.flintandsteel.use", SoundSource.BLOCKS, 1.0f, 1.0f);
					// The item loses one durability unless the check on the player returns true;
					// the lambda runs if the stack breaks, with the hand from the event.
					if (!player.m_7500_()) mainHand.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
					torchesRemainingToLight--;
					// A relight that brings the count to zero ends the mission at once with the
					// high-pitched bell, without waiting for the next tick check.
					if (torchesRemainingToLight <= 0) {
						isMissionActive = false;
						soundTimerTicks = 0;
						playCustomSound((Level) world, player.m_20183_(), "minecraft:block.bell.use", SoundSource.PLAYERS, 1.0f, 1.0f);
					}
				} else {
					warnPlayerTimer = 60;
					playCustomSound((Level) world, pos, "minecraft:block.dispenser.fail", SoundSource.BLOCKS, 0.8f, 1.2f);
				}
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

		// The fail title takes priority over everything and replaces the timer while the fail
		// countdown runs.
		if (missionFailed && failDisplayTimer > 0) {
			guiGraphics.m_280137_(mc.f_91062_, getLocalizedClientText(4), width / 2, yPosTitle, 0xFFFF0000);
			return;
		}
		if (!isMissionActive) return;
		// Integer division drives the display. At 1190 ticks, 59 seconds shows as seconds; at 2390
		// ticks, 119 seconds shows as 119 / 60 = 1 minute.
		int secondsLeft = Math.max(0, remainingTimeTicks / 20);
		String timeString;
		if (secondsLeft >= 60) timeString = (secondsLeft / 60) + " " + getLocalizedClientText(5);
		else timeString = secondsLeft + " " + getLocalizedClientText(6);
		// Wall-clock quarter-seconds make the title alternate red and white every 250 ms, whatever
		// the game's tick rate.
		long ticks = System.currentTimeMillis() / 250;
		int titleColor = (ticks % 2 == 0) ? 0xFFFF0000 : 0xFFFFFFFF;
		String mainTitle = String.format(getLocalizedClientText(7), torchesRemainingToLight);
		// The missing-item warning replaces the count title and stays solid red while
		// warnPlayerTimer is above zero.
		if (warnPlayerTimer > 0) {
			mainTitle = getLocalizedClientText(8);
			titleColor = 0xFFFF0000;
		}
		guiGraphics.m_280137_(mc.f_91062_, timeString, width / 2, yPosTime, 0xFFFFFFFF);
		guiGraphics.m_280137_(mc.f_91062_, mainTitle, width / 2, yPosTitle, titleColor);
	}

	private static String getLocalizedText(ServerPlayer player, int index) {
		String langCode = "en";
		// Any exception while reading the language falls back to "en", as does a null language.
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
		String langCode = Minecraft.m_91087_().m_91102_().m_264236_().toLowerCase();
		return getTextByLanguage(langCode, index);
	}

	private static String getTextByLanguage(String langCode, int index) {
		// Only the part before the first underscore is used, so "pt_br" selects the "pt" table.
		// Any code not listed, such as "en_us", gets the default English table.
		String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;
		String[] texts;
		switch (baseLang) {
			case "es":
				texts = new String[] { "§eIniciando misión de antorchas...", "§c[ERROR] MCreator aún no compila los bloques. Guárdalos bien.", "§a[Éxito] Se apagaron %d antorchas.", "§c[Fallo] No hay antorchas cerca para apagar.", "PAGARÁS POR ESTO", "MINUTOS", "SEGUNDOS", "ENCIENDE LAS ANTORCHAS (%d RESTANTES)", "SE REQUIERE PEDERNAL Y ACERO" };
				break;
			case "pt":
				texts = new String[] { "§eIniciando missão de tochas...", "§c[ERRO] O MCreator ainda não compilou os blocos. Salve-os corretamente.", "§a[Sucesso] %d tochas foram apagadas.", "§c[Falha] Não há tochas próximas para apagar.", "VOCÊ VAI PAGAR POR ISSO", "MINUTOS", "SEGUNDOS", "ACENDA AS TOCHAS (%d RESTANTES)", "PEDERNEIRA NECESSÁRIA" };
				break;
			case "fr":
				texts = new String[] { "§eLancement de la mission des torches...", "§c[ERREUR] MCreator n'a pas encore compilé les blocs. Enregistrez bien.", "§a[Succès] %d torches ont été éteintes.", "§c[Échec] Aucune torche à proximité à éteindre.", "TU VAS LE PAYER", "MINUTES", "SECONDES", "ALLUMEZ LES TORCHES (%d RESTANTES)", "BRIQUET REQUIS" };
				break;
			case "de":
				texts = new String[] { "§eFackelmISSION wird gestartet...", "§c[FEHLER] MCreator hat die Blöcke noch nicht kompiliert.", "§a[Erfolg] %d Fackeln wurden gelöscht.", "§c[Fehlschlag] Keine Fackeln in der Nähe zum Löschen.", "DU WIRST DAFÜR BEZAHLEN", "MINUTEN", "SEKUNDEN", "ZÜNDE DIE FACKELN AN (NOCH %d)", "FEUERSTAHL ERFORDERLICH" };
				break;
			case "it":
				texts = new String[] { "§eAvvio della missione torce...", "§c[ERRORE] MCreator non ha ancora compilato i blocchi.", "§a[Successo] Le torce sono state spente.", "§c[Fallimento] Nessuna torcia nelle vicinanze da spegnere.", "PAGHERAI PER QUESTO", "MINUTI", "SECONDI", "ACCENDI LE TORCE (%d RIMASTE)", "ACCIARINO RICHIESTO" };
				break;
			default:
				texts = new String[] { "§eStarting torch mission...", "§c[ERROR] MCreator has not compiled the blocks yet. Save properly.", "§a[Success] %d torches were extinguished.", "§c[Failure] No torches nearby to extinguish.", "YOU WILL PAY FOR THIS", "MINUTES", "SECONDS", "TURN ON THE TORCHES (%d LEFT)", "FLINT AND STEEL REQUIRED" };
				break;
		}
		// Every table holds 9 entries, so index must be 0..8. Entries 2 and 7 are format patterns
		// that callers fill with a count, though the "it" entry 2 has no placeholder and ignores
		// it.
		return texts[index];
	}
}
