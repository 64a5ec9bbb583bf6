/*
 * Lets a player hide under a bed by sneak-right-clicking it. The server turns the floor under the
 * bed into a bottom slab, stores the bed and the hiding spot in the player's persistent data, pins
 * the player there every tick, and may run a scripted stalker scare. A two-message network channel
 * lets the client ask the server to toggle hiding, and lets the server mirror the hide state back
 * into the client player's data, which the client tick and interaction checks read. Leaving the
 * hide state, whether by sneak-click, by moving too far, by the bed going away or at the end of
 * the scare, always goes through the one exit routine. That routine clears the stored tags and
 * teleports the player to a free spot next to the bed.
 */
package net.mcreator.thestalker.procedures;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class HideUnderBedProcedure {
	/**
	 * Persistent-data keys shared by the hide, tick, exit and sync code. The hide flag is also
	 * written as a literal in the tick and right-click handlers, so renaming this key means
	 * changing those literals too.
	 */
	private static final String TAG_HIDING = "IsHidingUnderBed";
	private static final String TAG_HIDE_X = "HideUnderBedX";
	private static final String TAG_HIDE_Y = "HideUnderBedY";
	private static final String TAG_HIDE_Z = "HideUnderBedZ";
	private static final String TAG_BED_X = "HideUnderBedBedX";
	private static final String TAG_BED_Y = "HideUnderBedBedY";
	private static final String TAG_BED_Z = "HideUnderBedBedZ";
	private static final String TAG_BED2_X = "HideUnderBedBed2X";
	private static final String TAG_BED2_Y = "HideUnderBedBed2Y";
	private static final String TAG_BED2_Z = "HideUnderBedBed2Z";
	private static final String TAG_HAS_BED2 = "HideUnderBedHasBed2";
	private static final String TAG_BED_EVENT = "BedEventTriggered";
	/**
	 * Vertical offset from the bed block's Y to the hiding height: a bed at y=64 gives 63.52, just
	 * above the top face of the bottom slab placed at y=63.
	 */
	private static final double ALTURA_DEBAJO_CAMA = -0.48;
	/**
	 * Both sides must report exactly "1"; the equals predicates reject any other protocol string.
	 */
	private static final String PROTOCOL_VERSION = "1";

	/**
	 * Client-side copy of the hide flag, written only by SyncHidePacket (which also writes the
	 * client player's own persistent data) and cleared when the client leaves the world. Client
	 * checks OR it with the persistent flag.
	 */
	private static boolean CLIENT_HIDING_UNDER_BED = false;

	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("the_stalker", "hide_under_bed_network"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals
	);

	static {
		// Discriminators 0 and 1 must be registered in the same order on client and server so that
		// messages map to the same classes.
		CHANNEL.registerMessage(0, ToggleHidePacket.class, ToggleHidePacket::encode, ToggleHidePacket::decode, ToggleHidePacket::handle);
		CHANNEL.registerMessage(1, SyncHidePacket.class, SyncHidePacket::encode, SyncHidePacket::decode, SyncHidePacket::handle);
	}

	/**
	 * Returns the hint for entering hiding when type is "hide" and the hint for leaving for any
	 * other value. Reading the client language can throw where no client exists, so the catch
	 * keeps "en_us".
	 */
	private static String getLocalizedText(String type) {
		String langCode = "en_us";
		try {
			langCode = Minecraft.m_91087_().f_91066_.f_92075_.toLowerCase();
		} catch (Throwable ignored) {
		}

		// Keeps only the part before the first underscore, so "es_es" and "es_mx" both select the
		// "es" text.
		String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;

		if ("hide".equals(type)) {
			switch (baseLang) {
				case "es": return "Shift + Click Derecho para esconderse";
				case "pt": return "Shift + Botão Direito para se esconder";
				case "fr": return "Shift + Clic Droit pour se cacher";
				case "de": return "Shift + Rechtsklick zum Verstecken";
				case "it": return "Shift + Tasto Destro per nascondersi";
				default: return "Shift + Right Click to hide";
			}
		} else {
			switch (baseLang) {
				case "es": return "Shift + Click Derecho para salir";
				case "pt": return "Shift + Botão Direito para salir";
				case "fr": return "Shift + Clic Droit pour sortir";
				case "de": return "Shift + Rechtsklick zum Verlassen";
				case "it": return "Shift + Tasto Destro per uscire";
				default: return "Shift + Right Click to get out";
			}
		}
	}


	/**
	 * Runs for every player on both sides; only the END phase is handled, so each tick does this
	 * work once.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Player player = event.player;
		Level level = player.m_9236_();

		// While hiding, the tick only pins the player and never raycasts, so no hint is shown and
		// no floor is changed.
		if (player.getPersistentData().m_128471_("IsHidingUnderBed")) {
			mantenerJugadorDebajoDeLaCama(player);
			return;
		}

		// Five blocks is the same reach that toggleHideServer accepts, so the hint only appears
		// where a toggle would succeed.
		BlockHitResult rayTrace = hacerRaycast(player, 5.0D);
		if (rayTrace.m_6662_() != HitResult.Type.BLOCK)
			return;

		BlockPos pos = rayTrace.m_82425_();
		if (level.m_8055_(pos).m_204336_(BlockTags.f_13038_)) {
			// The action-bar hint is shown only on the client side.
			if (level.m_5776_())
				player.m_5661_(Component.m_237113_(getLocalizedText("hide")), true);

			// On the server, merely aiming at a bed within reach already converts the floor under
			// both bed halves into slabs, before any hiding.
			if (!level.m_5776_())
				prepararSueloBajoCama(level, pos);
		}
	}

	/**
	 * Casts from the eye position along the look vector for the given distance. It uses block
	 * outline shapes and ignores fluids.
	 */
	private static BlockHitResult hacerRaycast(Player player, double distancia) {
		Level level = player.m_9236_();
		return level.m_45547_(new ClipContext(
				player.m_20299_(1.0F),
				player.m_20299_(1.0F).m_82549_(player.m_20252_(1.0F).m_82490_(distancia)),
				ClipContext.Block.OUTLINE,
				ClipContext.Fluid.NONE,
				player
		));
	}

	/**
	 * Called every tick while the hide flag is set. The bed check runs on both sides, but only the
	 * server can end hiding or run the stalker event. Both sides reapply the hidden pose and snap
	 * the height.
	 */
	private static void mantenerJugadorDebajoDeLaCama(Player player) {
		CompoundTag data = player.getPersistentData();
		Level level = player.m_9236_();
		BlockPos bedPos = new BlockPos(data.m_128451_(TAG_BED_X), data.m_128451_(TAG_BED_Y), data.m_128451_(TAG_BED_Z));

		// If the stored block is no longer a bed, the server exits. The client just skips this
		// tick and waits for the server's sync to clear its flag.
		if (!level.m_8055_(bedPos).m_204336_(BlockTags.f_13038_)) {
			if (!level.m_5776_())
				salirDeDebajoDeLaCama(player);
			return;
		}

		if (!level.m_5776_()) {
			// Distancia máxima permitida desde el centro de la cama
			double bedCenterX = bedPos.m_123341_() + 0.5;
			double bedCenterZ = bedPos.m_123343_() + 0.5;
			// With a two-part bed, the center is the midpoint of the two block centers. For
			// example, halves at x=10 and x=11 with z=20 give a center of (11.0, 20.5).
			if (data.m_128471_(TAG_HAS_BED2)) {
				bedCenterX = (bedCenterX + data.m_128451_(TAG_BED2_X) + 0.5) / 2.0;
				bedCenterZ = (bedCenterZ + data.m_128451_(TAG_BED2_Z) + 0.5) / 2.0;
			}
			double dx = player.m_20185_() - bedCenterX;
			double dz = player.m_20189_() - bedCenterZ;
			// This is compared with a squared distance, so the allowed radius is about 1.87
			// blocks. With a center at x=11.0, dx=1.8 gives 3.24 and the player stays; dx=2.0
			// gives 4.0 and the player is forced out.
			double maxDistSq = 3.5;
			if ((dx * dx + dz * dz) > maxDistSq) {
				salirDeDebajoDeLaCama(player);
				return;
			}
			manejarEventoStalker(player, level, data, bedPos);
		}

		// These are reapplied every tick on both sides, not only once at hide time.
		player.m_20124_(Pose.SWIMMING);
		player.f_19794_ = true;
		player.m_20242_(true);
		player.f_19789_ = 0.0F;

		// On the client this height comes from SyncHidePacket; a missing key would read as 0. A
		// drift over 0.05 blocks puts the player back at the stored Y and keeps X and Z.
		double targetY = data.m_128459_(TAG_HIDE_Y);
		if (Math.abs(player.m_20186_() - targetY) > 0.05D) {
			player.m_6034_(player.m_20185_(), targetY, player.m_20189_());
		}
		// The exit hint replaces the enter hint for as long as the player stays hidden.
		if (level.m_5776_())
			player.m_5661_(Component.m_237113_(getLocalizedText("out")), true);
	}

	/**
	 * Server-only. Stalker detection runs once per hiding session, guarded by the bed-event flag
	 * that hiding resets to false and exiting removes. Cleanup of leaving stalkers runs on every
	 * call.
	 */
	private static void manejarEventoStalker(Player player, Level level, CompoundTag data, BlockPos bedPos) {
		// Solo procesar la lógica principal si el evento de la cama no se ha activado
		if (!data.m_128471_(TAG_BED_EVENT)) {
			// Each bed block's unit box grows by 0.5, and the combined box by another 1.5, so a
			// stalker within about two blocks of either half is caught.
			AABB bedBox = new AABB(bedPos).m_82400_(0.5);
			if (data.m_128471_(TAG_HAS_BED2)) {
				BlockPos bed2 = new BlockPos(data.m_128451_(TAG_BED2_X), data.m_128451_(TAG_BED2_Y), data.m_128451_(TAG_BED2_Z));
				bedBox = bedBox.m_82367_(new AABB(bed2).m_82400_(0.5));
			}

			// Matches on the registry id text, so a stalker-named type from any namespace
			// qualifies, while the scare's own entities and stalkers already tagged as leaving are
			// excluded.
			List<LivingEntity> stalkers = level.m_6443_(LivingEntity.class, bedBox.m_82400_(1.5D), e -> {
				ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
				if (id == null) return false;
				String name = id.toString().toLowerCase();

				return name.contains("stalker") &&
						!name.contains("jumpscare") &&
						!name.contains("bedcatch") &&
						!e.m_19880_().contains("StalkerLeaving");
			});

			// The flag is set before the coin flip, so even the leaving outcome ends detection for
			// this session. Only the first match in the list is acted on.
			if (!stalkers.isEmpty()) {
				data.m_128379_(TAG_BED_EVENT, true);
				LivingEntity stalker = stalkers.get(0);

				if (level.f_46441_.m_188499_()) {
					stalker.m_20049_("StalkerLeaving"); // 50% - Se va
				} else {
					stalker.m_146870_(); // 50% - Se queda y spawnea el agarre
					if (level instanceof ServerLevel serverLevel) {
						spawnBedCatchAndJumpscare(player, serverLevel, bedPos);
					}
				}
			}
		}

		// Los stalkers que se están yendo desaparecen cuando quedan detrás de la mirada del jugador
		List<LivingEntity> leavingStalkers = level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(15.0D),
				e -> e.m_19880_().contains("StalkerLeaving"));
		// Runs every tick, so a tagged stalker is removed on the first tick it falls behind the
		// player's view.
		for (LivingEntity s : leavingStalkers) {
			Vec3 look = player.m_20252_(1.0F).m_82541_();
			Vec3 dir = s.m_20182_().m_82546_(player.m_20182_()).m_82541_();
			// A negative dot product of the two unit vectors means the stalker is more than 90
			// degrees away from where the player is looking.
			if (look.m_82526_(dir) < 0.0D) {
				s.m_146870_();
			}
		}
	}

	/**
	 * Spawns the bed-catch entity 1.3 blocks to the east or west of the bed block's center, at the
	 * bed's own height, facing the player.
	 */
	private static void spawnBedCatchAndJumpscare(Player player, ServerLevel level, BlockPos bedPos) {
		double spawnX = bedPos.m_123341_() + 0.5;
		double spawnY = bedPos.m_123342_();
		double spawnZ = bedPos.m_123343_() + 0.5;

		// Desplazar al stalker al azar a un lado de la cama en el eje X
		if (level.f_46441_.m_188499_()) {
			spawnX += 1.3D;
		} else {
			spawnX -= 1.3D;
		}

		Entity bedCatch = TheStalkerModEntities.STALKER_BED_CATCH.get().m_262496_(
				level, BlockPos.m_274561_(spawnX, spawnY, spawnZ), MobSpawnType.MOB_SUMMONED);

		if (bedCatch != null) {
			bedCatch.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20182_());
		}

		// Espera 90 ticks (4.5 segundos) antes del jumpscare
		TheStalkerMod.queueServerWork(90, () -> {
			// The scheduled task checks again that each entity is still alive, since ninety ticks
			// pass between spawning and running.
			if (bedCatch != null && bedCatch.m_6084_()) bedCatch.m_146870_();
			if (player.m_6084_()) ejecutarJumpscare(player, level);
		});
	}

	/**
	 * Plays the scare sound, spawns the kill entity at the player's spot, and then queues 21
	 * tasks, one for each tick from 0 to 20.
	 */
	private static void ejecutarJumpscare(Player player, ServerLevel level) {
		player.m_21153_(1.0F);
		// All four effects are non-ambient and not visible. Two last 40 ticks and two last 999999
		// ticks, at amplifiers 255 and 128.
		player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 999999, 255, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 128, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 255, false, false));

		double px = player.m_20185_();
		double py = player.m_20186_();
		double pz = player.m_20189_();

		// Girar la vista del jugador 180 grados
		float yaw = player.m_146908_() + 180.0F;
		// Each later task reuses the position, yaw and pitch captured here: the player's yaw plus
		// 180, and a pitch of zero.
		float pitch = 0.0F;

		level.m_5594_(null, BlockPos.m_274561_(px, py, pz),
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "jumpscare")),
				SoundSource.HOSTILE, 1.0F, 1.0F);

		Entity jumpscare = TheStalkerModEntities.STALKER_JUMPSCARE_KILL.get().m_262496_(
				level, BlockPos.m_274561_(px, py, pz), MobSpawnType.MOB_SUMMONED);

		// Without a spawned entity, no ticks are queued, so no teleports and no kill step follow.
		if (jumpscare == null) return;

		// The bound is inclusive, so ticks 0 to 19 pin the player and the entity, and tick 20 ends
		// the scare.
		for (int i = 0; i <= 20; i++) {
			final int tick = i;
			TheStalkerMod.queueServerWork(tick, () -> {
				// A ServerPlayer is moved with the level-aware teleport; any other player only has
				// its position and rotation set.
				if (tick < 20 && player.m_6084_()) {
					if (player instanceof ServerPlayer serverPlayer) {
						serverPlayer.m_8999_(level, px, py, pz, yaw, pitch);
					} else {
						player.m_6021_(px, py, pz);
						player.m_146922_(yaw);
						player.m_146926_(pitch);
					}
					jumpscare.m_7678_(px, py, pz, yaw, pitch);
					jumpscare.m_5616_(yaw);
				}

				// The exit runs before the kill so that the hide flags and physics are restored
				// first. The entity is removed even if the player has already died.
				if (tick == 20) {
					if (player.m_6084_()) {
						player.m_21195_(MobEffects.f_19606_);
						salirDeDebajoDeLaCama(player);
						player.m_6074_(); // Muerte instantánea
					}
					jumpscare.m_146870_();
				}
			});
		}
	}

	// === MANEJO DE RED ===
	private static void syncClientHideState(Player player, boolean hiding) {
		// Only server-side players get the packet. On exit the bed and height tags are already
		// removed when this runs, so the packet carries zeros next to a false flag.
		if (player instanceof ServerPlayer serverPlayer) {
			CompoundTag data = player.getPersistentData();
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncHidePacket(hiding,
					new BlockPos(data.m_128451_(TAG_BED_X), data.m_128451_(TAG_BED_Y), data.m_128451_(TAG_BED_Z)), data.m_128459_(TAG_HIDE_Y)));
		}
	}

	@SubscribeEvent
	public static void onClientLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		// The mirrored flag belongs to the world being left, not to the next one joined.
		CLIENT_HIDING_UNDER_BED = false;
	}

	@SubscribeEvent
	public static void onBreakBlock(BlockEvent.BreakEvent event) {
		BlockState state = event.getState();
		// Handles a broken bed on the server: the block under it and the block under any
		// horizontally adjacent bed block, the other half, go back to a full block.
		if (state.m_204336_(BlockTags.f_13038_)) {
			BlockPos pos = event.getPos();
			LevelAccessor levelAccessor = event.getLevel();
			// The break event hands over a LevelAccessor; the instanceof check both narrows the
			// type and limits the work to the server.
			if (levelAccessor instanceof Level level && !level.m_5776_()) {
				// Revert the block under it (since it destroyed the bed)
				revertSlabToBlock(level, pos.m_7495_());
				// Check neighbors
				for (Direction dir : Direction.Plane.HORIZONTAL) {
					BlockPos neighbor = pos.m_121945_(dir);
					if (level.m_8055_(neighbor).m_204336_(BlockTags.f_13038_)) {
						revertSlabToBlock(level, neighbor.m_7495_());
					}
				}
			}
		}
	}

	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		Player player = event.getEntity();
		// Blocks item use while hidden. The client also checks the mirror flag in case its
		// persistent copy has not been set yet.
		boolean escondido = player.getPersistentData().m_128471_("IsHidingUnderBed") || (player.m_9236_().m_5776_() && CLIENT_HIDING_UNDER_BED);
		if (escondido) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onPlayerAttacked(LivingAttackEvent event) {
		if (event.getEntity() instanceof Player player) {
			// Cancels every attack event on a hidden player, whatever the source.
			if (player.getPersistentData().m_128471_(TAG_HIDING)) {
				// Evita o cancela cualquier daño recibido
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		Level level = player.m_9236_();

		// While hidden, every block right-click is cancelled. Only a sneaking click leads on to
		// the exit.
		boolean escondido = player.getPersistentData().m_128471_("IsHidingUnderBed") || (level.m_5776_() && CLIENT_HIDING_UNDER_BED);
		if (escondido) {
			event.setCanceled(true);
			if (!player.m_6144_()) {
				return;
			}

			// The client side asks the server to toggle; the server-side pass of the event exits
			// directly.
			if (level.m_5776_()) {
				CHANNEL.sendToServer(new ToggleHidePacket());
				return;
			}

			salirDeDebajoDeLaCama(player);
			return;
		}

		BlockPos pos = event.getPos();
		BlockState state = level.m_8055_(pos);
		// When not hiding, only a sneak-click on a bed block does anything; other clicks go
		// through normally.
		if (!state.m_204336_(BlockTags.f_13038_)) {
			return;
		}

		if (!player.m_6144_()) {
			return;
		}

		// Cancelling on both sides keeps the normal bed use from also running on this click.
		event.setCanceled(true);
		if (level.m_5776_()) {
			return;
		}

		toggleHideServerFromBed(player, pos);
	}

	/**
	 * Slabs go under the clicked block and, if found, under one horizontally adjacent bed block.
	 */
	private static void prepararSueloBajoCama(Level level, BlockPos bedPos) {
		BlockPos other = encontrarOtraParteDeLaCama(level, bedPos);
		checkAndReplaceWithSlab(level, bedPos.m_7495_());
		if (other != null) {
			checkAndReplaceWithSlab(level, other.m_7495_());
		}
	}

	/**
	 * Guarantees a bottom slab under the bed. An existing slab is forced to BOTTOM; air and blocks
	 * holding a block entity (a chest and its items) are left alone. Any other block is replaced
	 * by "<path>_slab" in its namespace, with "_planks" stripped first: oak_planks → oak_slab,
	 * stone → stone_slab. If no slab-tagged block has that name, the oak slab is used.
	 */
	private static void checkAndReplaceWithSlab(Level level, BlockPos underPos) {
		// A slab-tagged block is kept and only has its type forced to BOTTOM, so an existing
		// slab's material never changes.
		BlockState underState = level.m_8055_(underPos);
		if (underState.m_204336_(BlockTags.f_13031_)) {
			// Ya es una losa, solo aseguramos que esté en modo BOTTOM
			if (underState.m_61138_(BlockStateProperties.f_61397_)) {
				if (underState.m_61143_(BlockStateProperties.f_61397_) != SlabType.BOTTOM) {
					level.m_46597_(underPos, underState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM));
				}
			}
			return;
		}

		// Air and block-entity holders are skipped, which leaves no slab under that half at all.
		if (underState.m_60795_() || level.m_7702_(underPos) != null) {
			return;
		}

		ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(underState.m_60734_());
		if (registryName != null) {
			String namespace = registryName.m_135827_();
			String path = registryName.m_135815_();

			String slabPath;
			// "_planks" is 7 characters: "oak_planks" becomes "oak_slab", and "stone" becomes
			// "stone_slab".
			if (path.endsWith("_planks")) {
				slabPath = path.substring(0, path.length() - 7) + "_slab";
			} else {
				slabPath = path + "_slab";
			}

			ResourceLocation slabRL = new ResourceLocation(namespace, slabPath);
			if (ForgeRegistries.BLOCKS.containsKey(slabRL)) {
				Block slabBlock = ForgeRegistries.BLOCKS.getValue(slabRL);
				if (slabBlock != null) {
					BlockState slabState = slabBlock.m_49966_();
					// The looked-up block counts only if its default state is slab-tagged;
					// otherwise the code falls through to the oak slab.
					if (slabState.m_204336_(BlockTags.f_13031_)) {
						if (slabState.m_61138_(BlockStateProperties.f_61397_)) {
							slabState = slabState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
						}
						level.m_46597_(underPos, slabState);
						return;
					}
				}
			}
		}

		// Si no se pudo copiar el material, ponemos por defecto madera (OAK_SLAB)
		BlockState fallbackState = Blocks.f_50398_.m_49966_();
		// Every path that reaches here overwrites the block, whatever its material.
		if (fallbackState.m_61138_(BlockStateProperties.f_61397_)) {
			fallbackState = fallbackState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
		}
		level.m_46597_(underPos, fallbackState);
	}

	/**
	 * Undoes the slab swap for any slab-tagged block at that spot, including one that was a slab
	 * before hiding.
	 */
	private static void revertSlabToBlock(Level level, BlockPos underPos) {
		BlockState underState = level.m_8055_(underPos);
		// Non-slab blocks are left untouched.
		if (!underState.m_204336_(BlockTags.f_13031_)) return;

		ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(underState.m_60734_());
		if (registryName != null) {
			String namespace = registryName.m_135827_();
			String path = registryName.m_135815_();

			// "_slab" is 5 characters. "oak_slab" tries "oak_planks" first and then "oak";
			// "stone_slab" has no planks form and becomes "stone".
			if (path.endsWith("_slab")) {
				String baseName = path.substring(0, path.length() - 5);
				ResourceLocation planksRL = new ResourceLocation(namespace, baseName + "_planks");
				if (ForgeRegistries.BLOCKS.containsKey(planksRL)) {
					Block block = ForgeRegistries.BLOCKS.getValue(planksRL);
					if (block != null) {
						level.m_46597_(underPos, block.m_49966_());
						return;
					}
				}

				ResourceLocation normalRL = new ResourceLocation(namespace, baseName);
				if (ForgeRegistries.BLOCKS.containsKey(normalRL)) {
					Block block = ForgeRegistries.BLOCKS.getValue(normalRL);
					if (block != null) {
						level.m_46597_(underPos, block.m_49966_());
						return;
					}
				}
			}
		}

		// Reached when neither name is registered, when the path has no "_slab" suffix, or when
		// the block has no registry key; a fixed default block is placed.
		level.m_46597_(underPos, Blocks.f_50705_.m_49966_());
	}

	/**
	 * Entry point driven by a dependency map; it does nothing unless an "entity" that is a Player
	 * is present.
	 */
	public static void execute(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null)
			return;

		Entity entity = (Entity) dependencies.get("entity");
		if (entity instanceof Player player) {
			// A client-side call never changes state locally; the server does the toggle when the
			// packet arrives.
			if (player.m_9236_().m_5776_()) {
				CHANNEL.sendToServer(new ToggleHidePacket());
				return;
			}

			toggleHideServer(player);
		}
	}

	/**
	 * Toggles from the server without a clicked position: it exits if already hidden, otherwise it
	 * needs a bed within 5 blocks of the player's aim.
	 */
	private static void toggleHideServer(Player player) {
		if (player.getPersistentData().m_128471_(TAG_HIDING)) {
			salirDeDebajoDeLaCama(player);
			return;
		}

		BlockHitResult rayTrace = hacerRaycast(player, 5.0D);
		if (rayTrace.m_6662_() != HitResult.Type.BLOCK)
			return;

		BlockPos pos = rayTrace.m_82425_();
		Level level = player.m_9236_();
		if (!level.m_8055_(pos).m_204336_(BlockTags.f_13038_))
			return;

		toggleHideServerFromBed(player, pos);
	}

	/**
	 * Shared by the packet path and the sneak-click path; a player who is already hidden is taken
	 * out instead.
	 */
	private static void toggleHideServerFromBed(Player player, BlockPos bedPos) {
		if (player.getPersistentData().m_128471_(TAG_HIDING)) {
			salirDeDebajoDeLaCama(player);
			return;
		}

		Level level = player.m_9236_();
		// The other half is found before the floor is prepared. The floor must be a slab before
		// the teleport so the player lands on it.
		BlockPos other = encontrarOtraParteDeLaCama(level, bedPos);
		prepararSueloBajoCama(level, bedPos);
		esconderDebajoDeLaCama(player, bedPos, other);
	}

	private static void esconderDebajoDeLaCama(Player player, BlockPos pos1, BlockPos pos2) {
		CompoundTag data = player.getPersistentData();
		double hideX;
		double hideZ;

		// Two halves put the player between the block centers: halves (10,64,20) and (11,64,20)
		// give (11.0, 63.52, 20.5). Y always comes from the first position.
		if (pos2 != null) {
			hideX = (pos1.m_123341_() + 0.5D + pos2.m_123341_() + 0.5D) / 2.0D;
			hideZ = (pos1.m_123343_() + 0.5D + pos2.m_123343_() + 0.5D) / 2.0D;
		} else {
			hideX = pos1.m_123341_() + 0.5D;
			hideZ = pos1.m_123343_() + 0.5D;
		}

		double hideY = pos1.m_123342_() + ALTURA_DEBAJO_CAMA;

		// The bed event is reset here so each new hiding session can trigger the stalker check
		// again.
		data.m_128379_(TAG_HIDING, true);
		data.m_128379_(TAG_BED_EVENT, false);

		data.m_128347_(TAG_HIDE_X, hideX);
		data.m_128347_(TAG_HIDE_Y, hideY);
		data.m_128347_(TAG_HIDE_Z, hideZ);
		data.m_128405_(TAG_BED_X, pos1.m_123341_());
		data.m_128405_(TAG_BED_Y, pos1.m_123342_());
		data.m_128405_(TAG_BED_Z, pos1.m_123343_());

		if (pos2 != null) {
			data.m_128379_(TAG_HAS_BED2, true);
			data.m_128405_(TAG_BED2_X, pos2.m_123341_());
			data.m_128405_(TAG_BED2_Y, pos2.m_123342_());
			data.m_128405_(TAG_BED2_Z, pos2.m_123343_());
		} else {
			data.m_128379_(TAG_HAS_BED2, false);
		}

		// The same pose and physics settings that the tick reapplies, set here so the teleport
		// happens in the hidden state.
		player.m_20124_(Pose.SWIMMING);
		player.f_19794_ = true;
		player.m_20242_(true);
		player.f_19789_ = 0.0F;

		// The client is synced only after the server-side data is complete.
		teleportSeguro(player, hideX, hideY, hideZ);
		syncClientHideState(player, true);
	}


	/**
	 * Exit routine for every way out of hiding. The stored bed positions are read before they are
	 * removed, because the exit search needs them.
	 */
	private static void salirDeDebajoDeLaCama(Player player) {
		CompoundTag data = player.getPersistentData();
		BlockPos bedPos = new BlockPos(data.m_128451_(TAG_BED_X), data.m_128451_(TAG_BED_Y), data.m_128451_(TAG_BED_Z));
		BlockPos bedPos2 = null;
		if (data.m_128471_(TAG_HAS_BED2)) {
			bedPos2 = new BlockPos(data.m_128451_(TAG_BED2_X), data.m_128451_(TAG_BED2_Y), data.m_128451_(TAG_BED2_Z));
		}

		Level level = player.m_9236_();
		// The exit goes to the center of the chosen block, at that block's Y, so the player stands
		// on the floor below it.
		BlockPos salida = encontrarSalidaSegura(level, bedPos, bedPos2);
		double outX = salida.m_123341_() + 0.5D;
		double outY = salida.m_123342_();
		double outZ = salida.m_123343_() + 0.5D;

		// The hide flag is stored as false, while all eleven other keys are removed outright.
		data.m_128379_(TAG_HIDING, false);
		data.m_128473_(TAG_HIDE_X);
		data.m_128473_(TAG_HIDE_Y);
		data.m_128473_(TAG_HIDE_Z);
		data.m_128473_(TAG_BED_X);
		data.m_128473_(TAG_BED_Y);
		data.m_128473_(TAG_BED_Z);
		data.m_128473_(TAG_BED2_X);
		data.m_128473_(TAG_BED2_Y);
		data.m_128473_(TAG_BED2_Z);
		data.m_128473_(TAG_HAS_BED2);
		data.m_128473_(TAG_BED_EVENT);

		// Restores physics before the teleport so the player is not left without gravity at the
		// exit spot.
		player.f_19794_ = false;
		player.m_20242_(false);
		player.m_20124_(Pose.STANDING);
		player.f_19789_ = 0.0F;
		teleportSeguro(player, outX, outY, outZ);
		syncClientHideState(player, false);
	}

	/**
	 * Keeps the current yaw and pitch; only the position changes.
	 */
	private static void teleportSeguro(Player player, double x, double y, double z) {
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.m_8999_(serverPlayer.m_284548_(), x, y, z, serverPlayer.m_146908_(), serverPlayer.m_146909_());
		} else {
			player.m_6021_(x, y, z);
		}
	}

	/**
	 * For each horizontal direction the first half's neighbor is tried before the second half's,
	 * and the first safe spot wins.
	 */
	private static BlockPos encontrarSalidaSegura(Level level, BlockPos bedPos, BlockPos bedPos2) {
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos candidate = bedPos.m_121945_(dir);
			if (esSalidaSegura(level, candidate))
				return candidate;

			if (bedPos2 != null) {
				BlockPos candidate2 = bedPos2.m_121945_(dir);
				if (esSalidaSegura(level, candidate2))
					return candidate2;
			}
		}

		// If no neighbor qualifies, the block above the bed is used, with no safety check.
		return bedPos.m_7494_();
	}

	/**
	 * A spot is safe when the feet and head blocks have empty collision shapes and the block below
	 * has a sturdy top face.
	 */
	private static boolean esSalidaSegura(Level level, BlockPos pos) {
		BlockState feet = level.m_8055_(pos);
		BlockState head = level.m_8055_(pos.m_7494_());
		BlockState floor = level.m_8055_(pos.m_7495_());
		boolean feetFree = feet.m_60812_(level, pos).m_83281_();
		boolean headFree = head.m_60812_(level, pos.m_7494_()).m_83281_();
		boolean floorSolid = floor.m_60783_(level, pos.m_7495_(), Direction.UP);
		return feetFree && headFree && floorSolid;
	}

	/**
	 * Returns the first horizontal neighbor with the bed tag, or null when there is none. It does
	 * not check bed part or facing.
	 */
	private static BlockPos encontrarOtraParteDeLaCama(Level level, BlockPos pos) {
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos neighbor = pos.m_121945_(dir);
			if (level.m_8055_(neighbor).m_204336_(BlockTags.f_13038_))
				return neighbor;
		}
		return null;
	}

	/**
	 * Has no payload; the server works out the target from the sender's state and aim.
	 */
	public static class ToggleHidePacket {
		public static void encode(ToggleHidePacket msg, FriendlyByteBuf buf) {
		}

		public static ToggleHidePacket decode(FriendlyByteBuf buf) {
			return new ToggleHidePacket();
		}

		/**
		 * The toggle runs on the main thread through enqueueWork; a missing sender leaves the
		 * packet handled but with no effect.
		 */
		public static void handle(ToggleHidePacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				ServerPlayer player = ctx.get().getSender();
				if (player != null)
					toggleHideServer(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Carries, besides the flag, the bed and height that the client's own tick reads from its
	 * player's persistent data.
	 */
	public static class SyncHidePacket {
		/**
		 * Written and read in this order: boolean, block position, double. Encode and decode must
		 * keep that order.
		 */
		private final boolean hiding;
		private final BlockPos bedPos;
		private final double hideY;

		public SyncHidePacket(boolean hiding, BlockPos bedPos, double hideY) {
			this.hiding = hiding;
			this.bedPos = bedPos;
			this.hideY = hideY;
		}

		public static void encode(SyncHidePacket msg, FriendlyByteBuf buf) {
			buf.writeBoolean(msg.hiding);
			buf.m_130064_(msg.bedPos);
			buf.writeDouble(msg.hideY);
		}

		public static SyncHidePacket decode(FriendlyByteBuf buf) {
			return new SyncHidePacket(buf.readBoolean(), buf.m_130135_(), buf.readDouble());
		}

		/**
		 * Updates the client mirror and the client player's hide data on the client's main thread.
		 */
		public static void handle(SyncHidePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// Runs on the client's main thread. Bed X, Y, Z and the height are overwritten even on
			// exit, when the server sends zeros.
			ctx.get().enqueueWork(() -> {
				CLIENT_HIDING_UNDER_BED = msg.hiding;
				CompoundTag data = Minecraft.m_91087_().f_91074_.getPersistentData();
				data.m_128379_(TAG_HIDING, msg.hiding);
				data.m_128405_(TAG_BED_X, msg.bedPos.m_123341_());
				data.m_128405_(TAG_BED_Y, msg.bedPos.m_123342_());
				data.m_128405_(TAG_BED_Z, msg.bedPos.m_123343_());
				data.m_128347_(TAG_HIDE_Y, msg.hideY);
			});
			ctx.get().setPacketHandled(true);
		}
	}
}
