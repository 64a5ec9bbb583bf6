/*
 * Runs a randomized door event that knocks at a door near a player and leaves something on the
 * side of that door away from them, and handles the placed box being opened. Two paths start the
 * event: the /gift command, which forces it, and a rare roll on each server player tick, which is
 * gated by a cooldown stored in the player's persistent data. ejecutarEventoMisterioso finds the
 * door, picks the exterior position, schedules the knock and picks one outcome. BOX_ORDERS is
 * shared between registerBoxOrder and the box right-click handler, keyed by position.
 * Player-facing text comes from getLocalizedText by fixed index.
 */
package net.mcreator.thestalker.procedures;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class DoorGiftProcedure {

	/**
	 * One generator shared by the tick roll, the outcome selector, phrase choice and box loot.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * Key in each player's persistent data holding the ticks left before the natural event may
	 * roll again.
	 */
	private static final String TAG_NATURAL_COOLDOWN = "DoorEventCooldown";

	/**
	 * Single background thread used only to wait out the knock delay; the actual world work is
	 * handed back through the executor returned by world.m_7654_().
	 */
	private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Items queued for specific box positions; a second registration at the same position replaces
	 * the first, and ConcurrentHashMap rejects null keys or values.
	 */
	private static final Map<BlockPos, ItemStack> BOX_ORDERS = new ConcurrentHashMap<>();

	public static void registerBoxOrder(BlockPos pos, ItemStack item) {
		BOX_ORDERS.put(pos, item);
	}

	/**
	 * Consumes the entry so each queued item drops at most once; with nothing queued it returns
	 * ItemStack.f_41583_, which the box handler then tests with m_41619_ to choose random loot.
	 */
	public static ItemStack getAndRemoveOrderedItem(BlockPos pos) {
		if (BOX_ORDERS.containsKey(pos)) {
			return BOX_ORDERS.remove(pos);
		}
		return ItemStack.f_41583_;
	}

	public static void playKnockSoundDelayed(ServerLevel world, BlockPos pos) {
		SCHEDULER.schedule(() -> {
			// The scheduler thread does not touch the world itself; after two seconds it submits
			// the sound to the executor returned by world.m_7654_().
			world.m_7654_().execute(() -> {
				SoundEvent knockSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "doorknockrandom"));
				if (knockSound != null) {
					world.m_5594_(null, pos, knockSound, SoundSource.BLOCKS, 1.0f, 1.0f);
				} else {
					// Used only when the mod's knock sound is not registered, played at pitch 0.5
					// instead of 1.0.
					world.m_5594_(null, pos, SoundEvents.f_12599_, SoundSource.BLOCKS, 1.0f, 0.5f);
				}
			});
		}, 2, TimeUnit.SECONDS);
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Needs the source to pass m_6761_(2); the forced run skips the free-space check at the
		// exterior but still needs a door nearby.
		event.getDispatcher().register(Commands.m_82127_("gift").requires(source -> source.m_6761_(2)).executes(context -> {
			ServerPlayer player = context.getSource().m_81375_();

			// The forced run does not set the natural cooldown, so it neither blocks nor is
			// blocked by the tick path.
			boolean exito = ejecutarEventoMisterioso(player, true);

			if (exito) {
				context.getSource().m_288197_(() -> Component.m_237113_(getLocalizedText(player, 0)), true);
			} else {
				context.getSource().m_81352_(Component.m_237113_(getLocalizedText(player, 1)));
			}

			// Returns 1 whether or not the event ran; failure is reported only through the message
			// at index 1.
			return 1;
		}));
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase counts, so the cooldown drops by one per tick rather than two.
		if (event.phase != TickEvent.Phase.END)
			return;

		Level level = event.player.m_9236_();
		if (level.m_5776_() || !(event.player instanceof ServerPlayer player))
			return;

		CompoundTag data = player.getPersistentData();
		// A missing key reads as 0, so a player with no stored value may roll on the first tick.
		int cooldown = data.m_128451_(TAG_NATURAL_COOLDOWN);

		if (cooldown > 0) {
			data.m_128405_(TAG_NATURAL_COOLDOWN, cooldown - 1);
			return;
		}

		// Rolls only while level.m_45527_ is false at the player's position, at 0.0001 per tick,
		// so about 10000 eligible ticks pass on average before a roll succeeds.
		if (!level.m_45527_(player.m_20183_()) && RANDOM.nextFloat() < 0.0001f) {
			boolean ejecutado = ejecutarEventoMisterioso(player, false);
			if (ejecutado) {
				// 6000 ticks is five minutes at 20 ticks per second; a roll that finds no door
				// sets nothing and may retry on the next tick.
				data.m_128405_(TAG_NATURAL_COOLDOWN, 6000);
			}
		}
	}

	@SubscribeEvent
	public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
		Level level = event.getLevel();
		BlockPos pos = event.getPos();
		BlockState state = level.m_8055_(pos);

		ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

		// Matches the block by registry id the_stalker:box, so any other block is left to normal
		// handling.
		if (registryName != null && registryName.m_135827_().equals("the_stalker") && registryName.m_135815_().equals("box")) {

			// Cancelling with SUCCESS happens on both sides, so the client also treats the click
			// as handled.
			event.setCanceled(true);
			event.setCancellationResult(InteractionResult.SUCCESS);

			if (!level.m_5776_() && level instanceof ServerLevel serverLevel) {
				// Sonido
				SoundEvent boxOpenSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "boxopen"));
				if (boxOpenSound != null) {
					serverLevel.m_5594_(null, pos, boxOpenSound, SoundSource.BLOCKS, 1.0f, 1.0f);
				}

				ParticleType<?> boxOpenParticle = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("the_stalker", "box_open"));
				// The registry entry is used only if it is itself a ParticleOptions; otherwise the
				// id box_open is tried, then boxopen, and if neither qualifies no particles are
				// sent.
				if (boxOpenParticle instanceof ParticleOptions particleOptions) {
					serverLevel.m_8767_(particleOptions, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.05);
				} else {
					ParticleType<?> altParticle = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("the_stalker", "boxopen"));
					if (altParticle instanceof ParticleOptions altParticleOptions) {
						serverLevel.m_8767_(altParticleOptions, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.05);
					}

				}

				// The box is replaced with Blocks.f_50016_ before the drop spawns, so the item
				// appears in the freed space.
				level.m_46597_(pos, Blocks.f_50016_.m_49966_());

				ItemStack dropItem = getAndRemoveOrderedItem(pos);

				// With no queued item the loot is a coin flip: one plain item, or an f_42615_
				// stack given title, author and one JSON text page.
				if (dropItem.m_41619_()) {
					if (RANDOM.nextBoolean()) {
						dropItem = new ItemStack(Items.f_42583_);
					} else {
						dropItem = new ItemStack(Items.f_42615_);
						CompoundTag bookTag = dropItem.m_41784_();
						bookTag.m_128359_("title", "message");
						bookTag.m_128359_("author", "stalker");
						ListTag pages = new ListTag();
						pages.add(StringTag.m_129297_("{\"text\":\"something is coming\"}"));
						bookTag.m_128365_("pages", pages);
					}
				}

				// Spawned at the block centre horizontally and 0.2 above its base.
				ItemEntity entityItem = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5, dropItem);
				level.m_7967_(entityItem);
			}
		}
	}

	/**
	 * Returns true whenever a door is found and the exterior check passes, even if the chosen
	 * outcome places nothing, such as an unregistered box or case 5 on a door that is not a
	 * DoorBlock.
	 */
	private static boolean ejecutarEventoMisterioso(ServerPlayer player, boolean forzarSinfinitasConditions) {
		ServerLevel level = player.m_284548_();
		BlockPos playerPos = player.m_20183_();
		BlockPos doorPos = null;

		// Scans the 11 by 5 by 11 box around the player, 605 positions, and keeps the first match
		// in iteration order rather than the nearest.
		for (BlockPos checkPos : BlockPos.m_121940_(playerPos.m_7918_(-5, -2, -5), playerPos.m_7918_(5, 2, 5))) {
			BlockState state = level.m_8055_(checkPos);
			// Any block whose registry path contains "door" matches, so blocks that are not
			// DoorBlock instances can be chosen too.
			if (state.m_60734_() instanceof DoorBlock || ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_().contains("door")) {
				doorPos = checkPos.m_7949_();
				break;
			}
		}

		if (doorPos == null)
			return false;

		BlockState doorState = level.m_8055_(doorPos);
		// Blocks without the f_52726_ property fall back to NORTH, so the two candidate sides are
		// north and south.
		Direction facing = doorState.m_61138_(DoorBlock.f_52726_) ? doorState.m_61143_(DoorBlock.f_52726_) : Direction.NORTH;
		BlockPos posA = doorPos.m_121945_(facing);
		BlockPos posB = doorPos.m_121945_(facing.m_122424_());
		// Picks whichever neighbour has the larger m_20275_ from the player; on a tie posB wins.
		// For example, a player standing at posB makes posA the exterior.
		BlockPos exteriorPos = (player.m_20275_(posA.m_123341_(), posA.m_123342_(), posA.m_123343_()) > player.m_20275_(posB.m_123341_(), posB.m_123342_(), posB.m_123343_())) ? posA : posB;

		// Natural events give up unless level.m_46859_ holds at the exterior position; forced
		// events place there regardless.
		if (!level.m_46859_(exteriorPos) && !forzarSinfinitasConditions)
			return false;

		playKnockSoundDelayed(level, exteriorPos);

		// Ten equal outcomes; cases 1 and 2 share the box, giving it a 2 in 10 chance.
		int selectorDeEvento = RANDOM.nextInt(10);

		switch (selectorDeEvento) {
			case 0 -> crearCartelEnElExterior(level, exteriorPos, getLocalizedText(player, 2), player.m_36316_().getName());

			case 1, 2 -> {
				Block boxBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("the_stalker", "box"));
				// If the box is not registered, this outcome places nothing but the event still
				// counts as run.
				if (boxBlock != null) {
					level.m_7731_(exteriorPos, boxBlock.m_49966_(), 3);
					level.m_8767_(ParticleTypes.f_123783_, exteriorPos.m_123341_() + 0.5, exteriorPos.m_123342_() + 0.5, exteriorPos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.0);
				}
			}

			case 3 -> {
				String[] frasesSiniestras = {getLocalizedText(player, 3), getLocalizedText(player, 4), getLocalizedText(player, 5), getLocalizedText(player, 6), getLocalizedText(player, 7)};
				String fraseElegida = frasesSiniestras[RANDOM.nextInt(frasesSiniestras.length)];
				crearCartelEnElExterior(level, exteriorPos, fraseElegida, "");
			}

			case 4 -> {
				asegurarSuelo(level, exteriorPos);
				level.m_7731_(exteriorPos, Blocks.f_50310_.m_49966_(), 3);
				level.m_5594_(null, exteriorPos, SoundEvents.f_12549_, SoundSource.AMBIENT, 0.8f, 0.1f);
			}

			case 5 -> {
				// Only real DoorBlock instances have their f_52727_ property set to true;
				// name-matched blocks get nothing here.
				if (doorState.m_60734_() instanceof DoorBlock) {
					level.m_7731_(doorPos, doorState.m_61124_(DoorBlock.f_52727_, true), 3);
					level.m_5594_(null, doorPos, SoundEvents.f_12627_, SoundSource.BLOCKS, 1.0f, 0.5f);
					level.m_8767_(ParticleTypes.f_123765_, doorPos.m_123341_() + 0.5, doorPos.m_123342_() + 0.5, doorPos.m_123343_() + 0.5, 25, 0.3, 0.5, 0.3, 0.05);
				}
			}

			case 6 -> {
				// Fills up to 4 positions stepping away from the door, starting at the exterior.
				// Positions where m_46859_ is false are skipped but still counted.
				BlockPos trazaPos = exteriorPos;
				// Recovers the direction from the door to the exterior, so the trail runs away
				// from the door: exteriorPos, then three more positions outward.
				Direction haciaFuera = exteriorPos.equals(posA) ? facing : facing.m_122424_();
				for (int i = 0; i < 4; i++) {
					if (level.m_46859_(trazaPos)) {
						level.m_7731_(trazaPos, Blocks.f_50088_.m_49966_(), 3);
					}
					trazaPos = trazaPos.m_121945_(haciaFuera);
				}
				level.m_5594_(null, exteriorPos, SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 1.0f, 0.8f);
			}

			case 7 -> {
				asegurarSuelo(level, exteriorPos);
				level.m_7731_(exteriorPos, Blocks.f_50139_.m_49966_(), 3);
				level.m_5594_(null, exteriorPos, SoundEvents.f_11924_, SoundSource.AMBIENT, 0.5f, 0.5f);
			}

			case 8 -> {
				asegurarSuelo(level, exteriorPos);
				level.m_7731_(exteriorPos, Blocks.f_50316_.m_49966_(), 3);
				if (level.m_7702_(exteriorPos) instanceof SkullBlockEntity skull) {
					skull.m_59769_(player.m_36316_());
				}
				level.m_5594_(null, exteriorPos, SoundEvents.f_11851_, SoundSource.AMBIENT, 0.7f, 0.5f);
			}

			case 9 -> {
				level.m_7731_(exteriorPos, Blocks.f_50033_.m_49966_(), 3);
				// The upper position is filled only where level.m_46859_ holds, while the lower
				// one is written unconditionally.
				if (level.m_46859_(exteriorPos.m_7494_())) {
					level.m_7731_(exteriorPos.m_7494_(), Blocks.f_50033_.m_49966_(), 3);
				}
				level.m_5594_(null, exteriorPos, SoundEvents.f_12432_, SoundSource.AMBIENT, 1.0f, 0.4f);
			}
		}

		return true;
	}

	/**
	 * Fills the position below with Blocks.f_50705_ only where level.m_46859_ holds there, so an
	 * existing block underneath is kept.
	 */
	private static void asegurarSuelo(ServerLevel level, BlockPos pos) {
		if (level.m_46859_(pos.m_7495_())) {
			level.m_7731_(pos.m_7495_(), Blocks.f_50705_.m_49966_(), 3);
		}
	}

	/**
	 * Places Blocks.f_50095_ on a floor made by asegurarSuelo, then writes up to two lines to the
	 * sign's text.
	 */
	private static void crearCartelEnElExterior(ServerLevel level, BlockPos pos, String linea1, String linea2) {
		asegurarSuelo(level, pos);
		level.m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);

		if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
			SignText text = sign.m_277142_();
			text = text.m_276913_(0, Component.m_237113_(linea1));
			if (!linea2.isEmpty()) {
				text = text.m_276913_(1, Component.m_237113_(linea2));
			}

			sign.m_276956_(text, true);
			sign.m_6596_();

			// Passes the same state as old and new with flag 3 after m_6596_, so the edited text
			// is sent out, not only stored.
			level.m_7260_(pos, Blocks.f_50095_.m_49966_(), Blocks.f_50095_.m_49966_(), 3);
		}
	}

	public static void execute() {

	}

	/**
	 * Falls back to "en" when the language is null or reading it throws.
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

		// Only the part before the first underscore is used, so "pt_br" selects the "pt" texts and
		// any unlisted language gets English.
		String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

		String[] texts = switch (baseLang) {
			case "es" -> new String[]{"§a[The Stalker] Evento de puerta forzado con éxito.", "§c[The Stalker] No se encontró ninguna puerta válida cerca para ejecutar el evento.", "hola", "TE VEO", "ABRE LA PUERTA", "DÉJAME ENTRAR", "JUSTO DETRÁS DE TI", "¿ESTÁS SOLO?"};
			case "pt" -> new String[]{"§a[The Stalker] Evento de porta forçado com sucesso.", "§c[The Stalker] Nenhuma porta válida foi encontrada nas proximidades.", "olá", "EU TE VEJO", "ABRA A PORTA", "DEIXE-ME ENTRAR", "ATRÁS DE VOCÊ", "VOCÊ ESTÁ SOZINHO?"};
			case "fr" -> new String[]{"§a[The Stalker] Événement de porte forcé avec succès.", "§c[The Stalker] Aucune porte valide n'a été trouvée à proximité.", "salut", "JE TE VOIS", "OUVRE LA PORTE", "LAISSE-MOI ENTRER", "JUSTE DERRIÈRE TOI", "ES-TU SEUL ?"};
			case "de" -> new String[]{"§a[The Stalker] Türereignis erfolgreich erzwingt.", "§c[The Stalker] Keine gültige Tür in der Nähe gefunden.", "hallo", "ICH SEHE DICH", "ÖFFNE DIE TÜR", "LASS MICH REIN", "GENAU HINTER DIR", "BIST DU ALLEIN?"};
			case "it" -> new String[]{"§a[The Stalker] Evento porta forzato con successo.", "§c[The Stalker] Nessuna porta valida trovata nelle vicinanze.", "ciao", "TI VEDO", "APRI LA PORTA", "FAMMI ENTRARE", "PROPRIO DIETRO DI TE", "SEI DA SOLO?"};
			default ->
					new String[]{"§a[The Stalker] Door event forced successfully.", "§c[The Stalker] No valid door was found nearby to execute the event.", "hi", "I SEE YOU", "OPEN THE DOOR", "LET ME IN", "RIGHT BEHIND YOU", "ARE YOU ALONE?"};
		};

		// Index 0 is the success message, 1 the failure message, 2 the greeting sign line and 3 to
		// 7 the sign phrases; the § prefixes are formatting codes, and an index outside 0 to 7
		// throws.
		return texts[index];
	}
}
