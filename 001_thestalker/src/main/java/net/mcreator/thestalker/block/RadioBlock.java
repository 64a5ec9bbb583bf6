/*
 * Implements a radio block that the player switches on and off by interacting with it, and that
 * runs as a self-rescheduling server tick every 20 ticks while it is on. Each tick plays static on
 * a countdown and waits for a random delay. It then starts one of three broadcasts, plays that
 * broadcast's sound and steps its subtitles. Subtitles are shown by an invisible marker armor
 * stand, which a server command summons and which is replaced whenever the text changes. All
 * per-radio state lives in five static maps keyed by dimension and position: encenderRadio fills
 * them, the tick reads and updates them, and apagarRadio clears them, removes the stand and stops
 * the sounds.
 */
package net.mcreator.thestalker.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class RadioBlock extends Block {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty ON = BooleanProperty.m_61465_("on");

	// =========================
	// TIEMPOS
	// =========================

	private static final int TICK_RATE = 20;
	/**
	 * Timers drop by TICK_RATE per scheduled tick, so every interval and duration here takes
	 * effect in 20-tick steps; 40 means static on every second tick.
	 */
	private static final int STATIC_SOUND_INTERVAL = 40;

	/**
	 * Starting from 200 and subtracting 20 per tick, the countdown reaches 0 on the tenth tick
	 * after switch-on.
	 */
	private static final int FIRST_EVENT_DELAY = 200;

	// Entre 15 y 35 segundos entre eventos.
	private static final int EVENT_MIN_DELAY = 300;
	/**
	 * scheduleNextEvent adds nextInt(401) to the minimum, giving 300 to 700 ticks.
	 */
	private static final int EVENT_RANDOM_EXTRA = 400;

	/*
     * Radio 1: una palabra cada 1 segundo = 20 ticks.
     * Al final se aplica 40 ticks para que no se corte seco.
     */
	private static final int RADIO1_WORD_STEP = 20;

	private static final int RADIO2_DURATION = 1200; // 60 segundos.
	private static final int RADIO3_DURATION = 160; // 8 segundos.

	private static final int SUBTITLE_STEP = 40; // radio2 y radio3.

	// =========================
	// EVENTOS
	// =========================

	private static final int EVENT_NONE = 0;
	/**
	 * Events are picked as 1 + nextInt(3), so these three ids must stay 1, 2 and 3.
	 */
	private static final int EVENT_RADIO1 = 1;
	private static final int EVENT_RADIO2 = 2;
	private static final int EVENT_RADIO3 = 3;

	// =========================
	// SUBTITULOS POR PALABRA
	// =========================

	private static final String[] RADIO1_WORDS = {
		"Breaking",
		"news:",
		"A",
		"high-level",
		"security",
		"breach",
		"has",
		"occurred",
		"at",
		"Watchtower",
		"7.",
		"Emergency",
		"services",
		"report",
		"that",
		"an",
		"unknown",
		"man",
		"has",
		"overrun",
		"the",
		"facility,",
		"and",
		"all",
		"contact",
		"with",
		"personnel",
		"has",
		"been",
		"lost.",
		"Be",
		"careful,",
		"he",
		"can",
		"be",
		"anywhere"
		};

	// Cada palabra dura 1 segundo y al final se agrega una pausa pequeña.
	private static final int RADIO1_DURATION = RADIO1_WORDS.length * RADIO1_WORD_STEP + 40;

	// =========================
	// MEMORIA DE ESTADO POR DIMENSION:BLOCKPOS
	// =========================

	private static final Map<String, Integer> EVENT_TYPE = new HashMap<>();
	/**
	 * Ticks left in the running event; it starts at the event's duration and counts down to 0.
	 */
	private static final Map<String, Integer> EVENT_TIMER = new HashMap<>();
	private static final Map<String, Integer> STATIC_SOUND_TIMER = new HashMap<>();
	/**
	 * Last subtitle index shown; -1 means none, so the first update of an event never matches and
	 * always shows text.
	 */
	private static final Map<String, Integer> SUBTITLE_INDEX = new HashMap<>();
	/**
	 * Countdown to the next event, only read while EVENT_TYPE holds EVENT_NONE.
	 */
	private static final Map<String, Integer> NEXT_EVENT_TIMER = new HashMap<>();

	public RadioBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(0.0F, 10.0F).m_60955_()
				.m_60924_((bs, br, bp) -> {
					return false;
				}));

		// New radios start facing north and switched off.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)
				.m_61124_(ON, false));
	}

	@Override
	public boolean m_7420_(BlockState blockstate, BlockGetter worldIn, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState blockstate, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState blockstate, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	/**
	 * Shapes are in 1/16-block units, 8 high; east and west swap the X and Z extents so the
	 * 10-by-8 footprint turns with the block.
	 */
	@Override
	public VoxelShape m_5940_(BlockState blockstate, BlockGetter world, BlockPos pos, CollisionContext context) {
		return switch (blockstate.m_61143_(FACING)) {
			case EAST -> m_49796_(4D, 0D, 3D, 12D, 8D, 13D);

			case WEST -> m_49796_(4D, 0D, 3D, 12D, 8D, 13D);

			case SOUTH -> m_49796_(3D, 0D, 4D, 13D, 8D, 12D);

			case NORTH -> m_49796_(3D, 0D, 4D, 13D, 8D, 12D);

			default -> m_49796_(3D, 0D, 4D, 13D, 8D, 12D);
		};
	}

	// =========================
	// PROPIEDADES
	// =========================

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// Both properties must be registered because the tick, placement and interaction code all
		// read them.
		builder.m_61104_(new Property[] {FACING, ON});
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The radio faces the reverse of the context's horizontal direction and is always placed
		// off.
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()).m_61124_(ON,
				false);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState blockstate, Mirror mirrorIn) {
		return blockstate.m_60717_(mirrorIn.m_54846_(blockstate.m_61143_(FACING)));
	}

	// =========================
	// INTERACCION: CLICK DERECHO
	// =========================

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// The client returns at once; only the server toggles the state and runs the broadcast
		// logic.
		if (level.m_5776_()) {
			return InteractionResult.SUCCESS;
		}

		boolean estaPrendida = state.m_61143_(ON);
		boolean nuevaPrendida = !estaPrendida;

		BlockState nuevoEstado = state.m_61124_(ON, nuevaPrendida);
		// The new state is written before the tick is scheduled, because the tick reads ON and
		// shuts the radio down if it is false.
		level.m_46597_(pos, nuevoEstado);

		if (nuevaPrendida) {
			// The cast holds because the client case returned above.
			encenderRadio((ServerLevel) level, pos);
		} else {
			apagarRadio((ServerLevel) level, pos);
		}

		return InteractionResult.CONSUME;
	}

	// =========================
	// ENCENDIDO / APAGADO
	// =========================

	private static void encenderRadio(ServerLevel level, BlockPos pos) {
		String key = radioKey(level, pos);

		EVENT_TYPE.put(key, EVENT_NONE);
		EVENT_TIMER.put(key, 0);
		STATIC_SOUND_TIMER.put(key, 0);
		SUBTITLE_INDEX.put(key, -1);

		// Primer evento tarda 10 segundos.
		NEXT_EVENT_TIMER.put(key, FIRST_EVENT_DELAY);

		setNameTag(level, pos, "[STATIC]");
		playSound(level, pos, "static", 0.55F, 1.0F);

		// Schedules the first tick, which starts the loop that m_213897_ keeps alive by
		// rescheduling itself.
		level.m_186460_(pos, level.m_8055_(pos).m_60734_(), TICK_RATE);
	}

	private static void apagarRadio(ServerLevel level, BlockPos pos) {
		String key = radioKey(level, pos);

		// Removing a key that is absent does nothing, so this can run on radios that were never
		// started.
		EVENT_TYPE.remove(key);
		EVENT_TIMER.remove(key);
		STATIC_SOUND_TIMER.remove(key);
		SUBTITLE_INDEX.remove(key);
		NEXT_EVENT_TIMER.remove(key);

		removeNameTag(level, pos);
		stopAllRadioSounds(level, pos);
	}

	// =========================
	// TICK
	// =========================

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// A pending tick on a radio that is now off cleans up and does not reschedule, which ends
		// the loop.
		if (!state.m_61143_(ON)) {
			apagarRadio(level, pos);
			return;
		}

		String key = radioKey(level, pos);

		// Static keeps playing during broadcasts too.
		tickStaticSound(level, pos, key);

		int eventType = EVENT_TYPE.getOrDefault(key, EVENT_NONE);
		int eventTimer = EVENT_TIMER.getOrDefault(key, 0);

		// A radio is either counting toward its next event or playing one, never both in the same
		// tick.
		if (eventType == EVENT_NONE) {
			tickNextEventTimer(level, pos, key, random);
		} else {
			tickRadioEvent(level, pos, key, eventType, eventTimer, random);
		}

		level.m_186460_(pos, this, TICK_RATE);
	}

	/*
     * Sonido estatico cada 2 segundos.
     */
	private static void tickStaticSound(ServerLevel level, BlockPos pos, String key) {
		int staticTimer = STATIC_SOUND_TIMER.getOrDefault(key, 0);

		// Switch-on sets the timer to 0, so the first tick gives -20 and plays static; the timer
		// is then set to 40, so 40-20=20 skips a tick, and 0 plays again.
		staticTimer -= TICK_RATE;

		if (staticTimer <= 0) {
			playSound(level, pos, "static", 0.35F, 1.0F);
			staticTimer = STATIC_SOUND_INTERVAL;
		}

		STATIC_SOUND_TIMER.put(key, staticTimer);
	}

	/*
     * Cuenta regresiva: el primer evento tarda 10 segundos.
     * Los siguientes pasan cada 15 a 35 segundos.
     */
	private static void tickNextEventTimer(ServerLevel level, BlockPos pos, String key, RandomSource random) {
		int timer = NEXT_EVENT_TIMER.getOrDefault(key, FIRST_EVENT_DELAY);

		timer -= TICK_RATE;

		// The timer is not stored here; startRadioEvent overwrites it, and scheduleNextEvent sets
		// a fresh delay when the event ends.
		if (timer <= 0) {
			int event = 1 + random.m_188503_(3);
			startRadioEvent(level, pos, key, event);
			return;
		}

		NEXT_EVENT_TIMER.put(key, timer);
	}

	private static void scheduleNextEvent(String key, RandomSource random) {
		// For example, a roll of 150 gives 450 ticks, which runs out on the 23rd tick (450 - 23*20
		// = -10).
		int nextDelay = EVENT_MIN_DELAY + random.m_188503_(EVENT_RANDOM_EXTRA + 1);
		NEXT_EVENT_TIMER.put(key, nextDelay);
	}

	/*
     * Durante el evento:
     * - Dura exactamente su tiempo normal.
     * - Los subtítulos avanzan según ese tiempo.
     * - Al terminar, vuelve a estático.
     * - Luego vuelve a contar hasta el siguiente evento.
     */
	private static void tickRadioEvent(ServerLevel level, BlockPos pos, String key, int eventType, int eventTimer,
			RandomSource random) {
		int duration = getEventDuration(eventType);
		// The subtitle is chosen before the decrement, so the first tick of an event has elapsed 0
		// and the last has duration - 20.
		int elapsed = duration - eventTimer;

		updateSubtitle(level, pos, key, eventType, elapsed);

		eventTimer -= TICK_RATE;

		// On finishing, the radio goes back to static and schedules the next event; the event's
		// sound itself is not stopped here.
		if (eventTimer <= 0) {
			EVENT_TYPE.put(key, EVENT_NONE);
			EVENT_TIMER.put(key, 0);
			SUBTITLE_INDEX.put(key, -1);

			setNameTag(level, pos, "[STATIC]");

			scheduleNextEvent(key, random);
			return;
		}

		EVENT_TIMER.put(key, eventTimer);
	}

	private static void startRadioEvent(ServerLevel level, BlockPos pos, String key, int eventType) {
		EVENT_TYPE.put(key, eventType);
		SUBTITLE_INDEX.put(key, -1);
		// Placeholder value; the real delay is set by scheduleNextEvent when this event ends.
		NEXT_EVENT_TIMER.put(key, 0);

		if (eventType == EVENT_RADIO1) {
			EVENT_TIMER.put(key, RADIO1_DURATION);

			setNameTag(level, pos, RADIO1_WORDS[0]);
			playSound(level, pos, "radio1", 1.0F, 1.0F);
		} else if (eventType == EVENT_RADIO2) {
			EVENT_TIMER.put(key, RADIO2_DURATION);

			setNameTag(level, pos, "[MUSIC]");
			playSound(level, pos, "radio2", 1.0F, 1.0F);
		} else if (eventType == EVENT_RADIO3) {
			EVENT_TIMER.put(key, RADIO3_DURATION);

			setNameTag(level, pos, "i know you are hearing this,");
			playSound(level, pos, "radio3", 1.0F, 1.0F);
		}
	}

	private static int getEventDuration(int eventType) {
		if (eventType == EVENT_RADIO1) {
			return RADIO1_DURATION;
		}
		if (eventType == EVENT_RADIO2) {
			return RADIO2_DURATION;
		}
		if (eventType == EVENT_RADIO3) {
			return RADIO3_DURATION;
		}

		// Unknown ids get 0, which makes tickRadioEvent end the event on its first tick.
		return 0;
	}

	private static void updateSubtitle(ServerLevel level, BlockPos pos, String key, int eventType, int elapsedTicks) {
		int index;

		if (eventType == EVENT_RADIO1) {
			// Cada 20 ticks avanza una palabra = 1 segundo.
			index = elapsedTicks / RADIO1_WORD_STEP;
		} else {
			// Radio2 y Radio3 avanzan cada 40 ticks.
			index = elapsedTicks / SUBTITLE_STEP;
		}

		int previousIndex = SUBTITLE_INDEX.getOrDefault(key, -1);

		// Skipping an unchanged index stops the stand from being killed and resummoned on every
		// tick.
		if (index == previousIndex) {
			return;
		}

		SUBTITLE_INDEX.put(key, index);

		String subtitle = getSubtitleFor(eventType, index);

		// Null only comes back for an unknown event type, which leaves the current tag in place.
		if (subtitle != null) {
			setNameTag(level, pos, subtitle);
		}
	}

	private static String getSubtitleFor(int eventType, int index) {
		if (eventType == EVENT_RADIO1) {
			if (index >= 0 && index < RADIO1_WORDS.length) {
				return RADIO1_WORDS[index];
			}

			return RADIO1_WORDS[RADIO1_WORDS.length - 1];
		}

		if (eventType == EVENT_RADIO2) {
			// The index still changes every 40 ticks, so the stand is resummoned with the same
			// "[MUSIC]" text.
			return "[MUSIC]";
		}

		if (eventType == EVENT_RADIO3) {
			String[] lines = {
				"i know you are hearing this,",
				"im coming for you"
			};

			// Radio3 lasts 160 ticks, so elapsed 0 to 140 gives indexes 0,0,1,1,2,2,3,3; indexes 2
			// and 3 repeat the last line.
			if (index >= 0 && index < lines.length) {
				return lines[index];
			}

			return lines[lines.length - 1];
		}

		return null;
	}

	// =========================
	// SUBTITULOS REALES
	// =========================

	private static void setNameTag(ServerLevel level, BlockPos pos, String text) {
		// The old stand is removed first so that the new text replaces the old text rather than
		// stacking on it.
		removeNameTag(level, pos);
		spawnNameTagWithCommand(level, pos, text);
	}

	private static void spawnNameTagWithCommand(ServerLevel level, BlockPos pos, String text) {
		// Backslashes are doubled before quotes are escaped, so that the backslashes added for
		// quotes are not doubled again.
		String safeText = jsonEscape(text);
		// The per-radio tag lets removeNameTag pick out this radio's stand among others nearby.
		String uniqueTag = uniqueRadioTag(level, pos);

		// Compensación visual para que quede cerca de la radio, sin tapar el bloque.
		double x = pos.m_123341_() + 0.5D;
		double y = pos.m_123342_() + 0.78D;
		double z = pos.m_123343_() + 0.5D;

		// Locale.US keeps a dot as the decimal separator so the command parser reads the
		// coordinates.
		String command = String.format(
				java.util.Locale.US,
				"summon minecraft:armor_stand %.3f %.3f %.3f {Marker:1b,Invisible:1b,NoGravity:1b,Invulnerable:1b,Silent:1b,CustomNameVisible:1b,Tags:[\"RadioNameTag\",\"%s\"],CustomName:'{\"text\":\"%s\",\"color\":\"white\"}'}",
				x,
				y,
				z,
				uniqueTag,
				safeText);

		// The command runs through the server's dispatcher from a source at the block's centre
		// with permission level 4 and no entity.
		level.m_7654_().m_129892_().m_230957_(
				new CommandSourceStack(
						net.minecraft.commands.CommandSource.f_80164_,
						Vec3.m_82512_(pos),
						Vec2.f_82462_,
						level,
						4,
						"",
						net.minecraft.network.chat.Component.m_237113_(""),
						level.m_7654_(),
						null),
				command);
	}

	private static String jsonEscape(String text) {
		return text
				.replace("\\", "\\\\")
				.replace("\"", "\\\"");
	}

	private static void removeNameTag(ServerLevel level, BlockPos pos) {
		String uniqueTag = uniqueRadioTag(level, pos);

		// The box spans 3 blocks below the position to 4 blocks past it in X and Z, and to 5 above
		// in Y, so it covers the stand summoned at +0.78.
		AABB area = new AABB(
				pos.m_123341_() - 3.0D,
				pos.m_123342_() - 3.0D,
				pos.m_123343_() - 3.0D,
				pos.m_123341_() + 4.0D,
				pos.m_123342_() + 5.0D,
				pos.m_123343_() + 4.0D);

		// Requiring both tags leaves other radios' stands in range untouched, even when they
		// overlap the box.
		List<ArmorStand> stands = level.m_6443_(ArmorStand.class, area,
				stand -> stand.m_6084_() && stand.m_19880_().contains("RadioNameTag") && stand.m_19880_().contains(uniqueTag));

		for (ArmorStand stand : stands) {
			stand.m_146870_();
		}
	}

	// =========================
	// SONIDOS
	// =========================

	private static void playSound(ServerLevel level, BlockPos pos, String soundName, float volume, float pitch) {
		// Names resolve under the "the_stalker" namespace; an unregistered name plays nothing.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", soundName));

		if (sound == null) {
			return;
		}

		level.m_6263_(null, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound,
				SoundSource.BLOCKS, volume, pitch);
	}

	private static void stopAllRadioSounds(ServerLevel level, BlockPos pos) {
		stopSoundNear(level, pos, "static");
		stopSoundNear(level, pos, "radio1");
		stopSoundNear(level, pos, "radio2");
		stopSoundNear(level, pos, "radio3");
	}

	private static void stopSoundNear(ServerLevel level, BlockPos pos, String soundName) {
		ResourceLocation sound = new ResourceLocation("the_stalker", soundName);

		double x = pos.m_123341_() + 0.5D;
		double y = pos.m_123342_() + 0.5D;
		double z = pos.m_123343_() + 0.5D;

		for (ServerPlayer player : level.m_6907_()) {
			// The squared distance is compared with 1024, so only players within 32 blocks of the
			// centre are sent the stop packet.
			if (player.m_20275_(x, y, z) <= 1024.0D) {
				player.f_8906_.m_9829_(new ClientboundStopSoundPacket(sound, SoundSource.BLOCKS));
			}
		}
	}

	// =========================
	// LIMPIEZA
	// =========================

	@Override
	public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// Comparing blocks keeps same-block state changes, such as toggling ON or rotating, from
		// wiping a running radio's state; only server-side removal or replacement shuts it down.
		if (!level.m_5776_() && oldState.m_60734_() != newState.m_60734_()) {
			apagarRadio((ServerLevel) level, pos);
		}

		super.m_6810_(oldState, level, pos, newState, isMoving);
	}

	// =========================
	// KEYS UNICAS
	// =========================

	private static String radioKey(ServerLevel level, BlockPos pos) {
		// The dimension id plus the packed position keeps radios at the same coordinates in
		// different dimensions apart.
		return level.m_46472_().m_135782_().toString() + ":" + pos.m_121878_();
	}

	private static String uniqueRadioTag(ServerLevel level, BlockPos pos) {
		// Turns the key, which contains colons, into a fixed prefix followed by its hash number
		// for use as an entity tag.
		int hash = Math.abs(radioKey(level, pos).hashCode());
		return "RadioTag_" + hash;
	}
}
