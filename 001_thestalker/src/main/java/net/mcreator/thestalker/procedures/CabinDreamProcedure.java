/*
 * Runs a timed dream event on the server side. When a player wakes and either the ForceCabinDream
 * flag is set or an 8% roll passes, a cabin template is placed at Y 300 above them. Every player
 * in that level then gets persistent-data keys for the spawn origin, template size, bed position
 * and whether they are the triggering (master) player. Each player's end-of-tick handler counts
 * DreamTimer up from -25: at 0 it saves and clears the inventory, has the master fill the chests
 * and moves the player in; at 1200 a knock plays; from 1220 inventory and position are restored
 * and the master wipes the box. While IsDreaming is set, block breaks are cancelled and
 * right-clicks are filtered, and the cabindream command only arms the flag that forces the next
 * wake-up.
 */
package net.mcreator.thestalker.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import net.mcreator.thestalker.init.TheStalkerModItems;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CabinDreamProcedure {

	/**
	 * Searched in this order against the placed template; the first block with any match supplies
	 * the bed position, so order decides which one wins when several are present.
	 */
	private static final Block[] BED_BLOCKS = new Block[] {
			Blocks.f_50066_, Blocks.f_50067_, Blocks.f_50068_,
			Blocks.f_50017_, Blocks.f_50018_, Blocks.f_50019_, Blocks.f_50020_,
			Blocks.f_50021_, Blocks.f_50022_, Blocks.f_50023_, Blocks.f_50024_,
			Blocks.f_50025_, Blocks.f_50026_, Blocks.f_50027_, Blocks.f_50028_,
			Blocks.f_50029_
	};

	@SubscribeEvent
	public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
		Player triggerPlayer = event.getEntity();

		// Protección de envs: Si somos Cliente, cancelar.
		if (triggerPlayer.m_9236_().m_5776_())
			return;

		// Any exception is caught and only printed, so a failure inside the player loop can leave
		// some players with dream keys and others without.
		try {
			// A player flagged is_in_nightmare never starts this dream, even when forced, and the
			// force flag then stays set for a later wake-up.
			if (triggerPlayer.getPersistentData().m_128471_("is_in_nightmare"))
				return;

			boolean forceDream = triggerPlayer.getPersistentData().m_128471_("ForceCabinDream");
			// Runs when forced, otherwise on an 8% roll: a Math.random() of 0.05 passes, 0.3
			// returns.
			if (!forceDream && !(Math.random() < 0.08))
				return;
			// The force flag is cleared only once the dream actually starts, so one command yields
			// one dream.
			if (forceDream)
				triggerPlayer.getPersistentData().m_128379_("ForceCabinDream", false);

			ServerLevel serverLevel = (ServerLevel) triggerPlayer.m_9236_();
			serverLevel.m_8615_(18000L);

			int startY = 300;
			// Origin is the player's X and Z at fixed Y 300; the (int) casts truncate toward zero,
			// so X -3.7 becomes -3, not -4.
			BlockPos spawnPos = new BlockPos((int) triggerPlayer.m_20185_(), startY, (int) triggerPlayer.m_20189_());

			ResourceLocation structureLoc = new ResourceLocation("the_stalker", "cabin");
			// An empty Optional skips everything below: no keys are written and no player is
			// affected beyond the 18000L call above.
			Optional<StructureTemplate> templateOpt = serverLevel.m_215082_().m_230407_(structureLoc);

			if (templateOpt.isPresent()) {
				StructureTemplate template = templateOpt.get();
				StructurePlaceSettings settings = new StructurePlaceSettings()
						.m_74379_(Rotation.NONE)
						.m_74377_(Mirror.NONE);

				// No rotation or mirror, so template positions map to the world by a plain offset
				// from spawnPos; the same settings are reused in the bed search so both agree.
				template.m_230328_(serverLevel, spawnPos, spawnPos, settings, serverLevel.f_46441_, 3);

				BlockPos bedWorldPos = null;
				for (Block bedBlock : BED_BLOCKS) {
					// Yields world positions of this block under the same settings; only the first
					// match of the first block found is kept.
					List<StructureTemplate.StructureBlockInfo> matches = template.m_74603_(spawnPos, settings, bedBlock);
					if (!matches.isEmpty()) {
						bedWorldPos = matches.get(0).f_74675_();
						break;
					}
				}

				Vec3i size = template.m_163801_();

				// Guardamos el "MAPA" en TODOS los jugadores del nivel, pero el "CHEF"
				// (Master = true) solo en el que activó la estructura.
				for (ServerPlayer player : serverLevel.m_6907_()) {
					// Every player in the level's list gets the same keys, not only the sleeper;
					// from here the per-player tick handler owns the dream.
					player.getPersistentData().m_128379_("IsDreaming", true);
					// Pequeño delay negativo antes de preparar el sueño
					player.getPersistentData().m_128405_("DreamTimer", -25);
					// With DreamTimer at -25 and one increment per tick, setup runs on the 25th
					// tick after waking.
					player.getPersistentData().m_128379_("DreamSetupDone", false);

					// Exact pre-dream coordinates as doubles; they are the return point at timer
					// 1220.
					player.getPersistentData().m_128347_("DreamOldX", player.m_20185_());
					player.getPersistentData().m_128347_("DreamOldY", player.m_20186_());
					player.getPersistentData().m_128347_("DreamOldZ", player.m_20189_());

					player.getPersistentData().m_128405_("DreamSpawnX", spawnPos.m_123341_());
					player.getPersistentData().m_128405_("DreamSpawnY", spawnPos.m_123342_());
					player.getPersistentData().m_128405_("DreamSpawnZ", spawnPos.m_123343_());

					// Stored so the tick handler can rebuild the box for chest filling and
					// clean-up.
					player.getPersistentData().m_128405_("DreamSizeX", size.m_123341_());
					player.getPersistentData().m_128405_("DreamSizeY", size.m_123342_());
					player.getPersistentData().m_128405_("DreamSizeZ", size.m_123343_());

					// Bed coordinates are written only when a bed was found; older values may
					// remain but are ignored while DreamHasBed is false.
					player.getPersistentData().m_128379_("DreamHasBed", bedWorldPos != null);
					if (bedWorldPos != null) {
						player.getPersistentData().m_128405_("DreamBedX", bedWorldPos.m_123341_());
						player.getPersistentData().m_128405_("DreamBedY", bedWorldPos.m_123342_());
						player.getPersistentData().m_128405_("DreamBedZ", bedWorldPos.m_123343_());
					}

					// Flag para que la lógica repetida sepa quién es el "host"
					player.getPersistentData().m_128379_("IsDreamMaster", (player == triggerPlayer));

					// Applied to every player for 60 ticks at amplifier 255, which outlasts the
					// 25-tick wait before setup.
					player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 255, false, false));
				}
			}
		} catch (Exception e) {
			System.out.println("Error Dream WakeUp: " + e);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase on the server runs, so each dreaming player advances DreamTimer by
		// exactly one per tick.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
			return;
		Player player = event.player;
		// Ambos (Master y Copias) se mueven aquí
		if (player.getPersistentData().m_128471_("IsDreaming")) {
			// The new value is written back before any checks, so the thresholds below compare
			// against it: from -25 it first reads 0 on the 25th tick.
			int timer = player.getPersistentData().m_128451_("DreamTimer");
			timer++;
			player.getPersistentData().m_128405_("DreamTimer", timer);
			ServerLevel serverLevel = (ServerLevel) player.m_9236_();

			// Both conditions must hold, so setup runs once even if DreamTimer is later written
			// back to 0.
			if (timer == 0 && !player.getPersistentData().m_128471_("DreamSetupDone")) {
				player.getPersistentData().m_128379_("DreamSetupDone", true);
				// The inventory is serialised into DreamSavedInv and then emptied, so the dream
				// starts empty-handed and the saved list is loaded back at 1220.
				ListTag invTag = new ListTag();
				player.m_150109_().m_36026_(invTag);
				player.getPersistentData().m_128365_("DreamSavedInv", invTag);
				player.m_150109_().m_6211_();
				if (player instanceof ServerPlayer sp) {
					// Survival is set both here and again on exit.
					sp.m_143403_(GameType.SURVIVAL);
				}

				int dX = player.getPersistentData().m_128451_("DreamSpawnX");
				int dY = player.getPersistentData().m_128451_("DreamSpawnY");
				int dZ = player.getPersistentData().m_128451_("DreamSpawnZ");
				BlockPos center = new BlockPos(dX, dY, dZ);

				int sX = player.getPersistentData().m_128451_("DreamSizeX");
				int sY = player.getPersistentData().m_128451_("DreamSizeY");
				int sZ = player.getPersistentData().m_128451_("DreamSizeZ");
				// A missing size key reads as 0, so sX > 0 tells real data from absent data;
				// absent data falls back to a 15x10x15 box.
				Vec3i size = (sX > 0) ? new Vec3i(sX, sY, sZ) : new Vec3i(15, 10, 15);

				// Solo el master llena los cofres
				boolean isMaster = player.getPersistentData().m_128471_("IsDreamMaster");
				// Only the triggering player fills chests, so loot is rolled once for the shared
				// cabin instead of once per dreamer.
				if (isMaster) {
					fillChests(serverLevel, center, size, player);
				}

				// Calcular el punto de reaparición: junto a la cama o sobre el suelo del centro
				boolean hasBed = player.getPersistentData().m_128471_("DreamHasBed");
				BlockPos spawnTeleportPos;

				if (hasBed) {
					BlockPos bedPos = new BlockPos(
							player.getPersistentData().m_128451_("DreamBedX"),
							player.getPersistentData().m_128451_("DreamBedY"),
							player.getPersistentData().m_128451_("DreamBedZ"));

					// The four horizontal neighbours are tried in fixed order; the first where the
					// check passes for both it and the block above is used, otherwise the block
					// above the bed.
					BlockPos[] adjacentOffsets = {
							bedPos.m_122012_(), bedPos.m_122019_(),
							bedPos.m_122029_(), bedPos.m_122024_()
					};
					BlockPos chosen = null;
					for (BlockPos adj : adjacentOffsets) {
						if (serverLevel.m_46859_(adj) && serverLevel.m_46859_(adj.m_7494_())) {
							chosen = adj;
							break;
						}
					}
					spawnTeleportPos = (chosen != null) ? chosen : bedPos.m_7494_();
				} else {
					// Without a bed, the centre column is scanned downward from the top layer;
					// e.g. origin Y 300 and size Y 10 scans 309 down to 300, and the first block
					// failing the check is the floor, with the player placed one above it.
					int midX = center.m_123341_() + (size.m_123341_() / 2);
					int midZ = center.m_123343_() + (size.m_123343_() / 2);
					int topY = center.m_123342_() + size.m_123342_() - 1;
					int bottomY = center.m_123342_();
					BlockPos floorPos = null;
					for (int y = topY; y >= bottomY; y--) {
						BlockPos check = new BlockPos(midX, y, midZ);
						if (!serverLevel.m_46859_(check)) {
							floorPos = check;
							break;
						}
					}
					// If every block in the column passes the check, the fallback is one above the
					// origin at the centre X and Z.
					spawnTeleportPos = (floorPos != null) ? floorPos.m_7494_() : center.m_7918_(size.m_123341_() / 2, 1, size.m_123343_() / 2);
				}

				// Teletransportar al jugador
				if (player instanceof ServerPlayer sp1) {
					// X and Z get +0.5 so the player stands at the block centre; yaw and pitch are
					// kept.
					sp1.m_8999_(serverLevel, spawnTeleportPos.m_123341_() + 0.5,
							spawnTeleportPos.m_123342_(),
							spawnTeleportPos.m_123343_() + 0.5,
							player.m_146908_(), player.m_146909_());
				} else {
					// For a Player that is not a ServerPlayer, it is moved within its current
					// level.
					player.m_6021_(spawnTeleportPos.m_123341_() + 0.5,
							spawnTeleportPos.m_123342_(),
							spawnTeleportPos.m_123343_() + 0.5);
				}

				// Inicializar estado de puerta
				player.getPersistentData().m_128379_("HasOpenedDoor", false);
			}

			// Plays exactly once, at tick 1200 after setup, which is 60 seconds at 20 ticks per
			// second, at the player's position.
			if (timer == 1200) {
				SoundEvent knockSound = SoundEvent.m_262824_(new ResourceLocation("the_stalker", "doorknockrandom"));
				serverLevel.m_5594_(null, player.m_20183_(), knockSound, SoundSource.MASTER, 1.0f, 1.0f);
			}

			// IsDreaming is cleared first, so this exit block runs only once; 1220 leaves a
			// 20-tick gap after the knock.
			if (timer >= 1220) {
				player.getPersistentData().m_128379_("IsDreaming", false);
				player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 255, false, false));

				// Items gained in the dream are discarded before the saved list is loaded, not
				// merged with it.
				player.m_150109_().m_6211_();
				if (player.getPersistentData().m_128441_("DreamSavedInv")) {
					// 10 is the NBT type id for compound tags, the type of each saved slot entry.
					player.m_150109_().m_36035_(player.getPersistentData().m_128437_("DreamSavedInv", 10));
				}

				if (player instanceof ServerPlayer sp) {
					sp.m_143403_(GameType.SURVIVAL);
					// The stored doubles return the player to the exact pre-dream spot.
					double oldX = player.getPersistentData().m_128459_("DreamOldX");
					double oldY = player.getPersistentData().m_128459_("DreamOldY");
					double oldZ = player.getPersistentData().m_128459_("DreamOldZ");
					sp.m_8999_(serverLevel, oldX, oldY, oldZ, player.m_146908_(), player.m_146909_());
				}

				// Solo el master borra el escenario
				if (player.getPersistentData().m_128471_("IsDreamMaster")) {
					// Cleared before clean-up so a later dream starts without a stale master.
					player.getPersistentData().m_128379_("IsDreamMaster", false);

					int dX = player.getPersistentData().m_128451_("DreamSpawnX");
					int dY = player.getPersistentData().m_128451_("DreamSpawnY");
					int dZ = player.getPersistentData().m_128451_("DreamSpawnZ");
					BlockPos center = new BlockPos(dX, dY, dZ);
					int sX = player.getPersistentData().m_128451_("DreamSizeX");
					int sY = player.getPersistentData().m_128451_("DreamSizeY");
					int sZ = player.getPersistentData().m_128451_("DreamSizeZ");
					Vec3i size = (sX > 0) ? new Vec3i(sX, sY, sZ) : new Vec3i(15, 10, 15);

					// Detener sonidos para todos los jugadores del nivel
					for (ServerPlayer p : serverLevel.m_6907_()) {
						// A stop-sound packet with null source and sound stops every sound for
						// each player in the level, not only the dream's.
						p.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
					}

					// The box runs from the origin to origin plus size inclusive, so size 15
					// covers 16 blocks per axis; each position failing the check is set to the
					// default state of Blocks.f_50016_ with flag 3.
					for (BlockPos p : BlockPos.m_121940_(center, center.m_7918_(size.m_123341_(), size.m_123342_(), size.m_123343_()))) {
						if (!serverLevel.m_8055_(p).m_60795_()) {
							serverLevel.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
						}
					}
				}
			}
		}
	}

	/**
	 * Scans the same inclusive box as the clean-up, keeps one entry per chest or side-by-side
	 * pair, shuffles them, puts the diary in the first and seven barricades in the second (the
	 * first if only one), then adds 3 to 5 random loot stacks to each.
	 */
	private static void fillChests(ServerLevel serverLevel, BlockPos center, Vec3i size, Player player) {
		BlockPos minPos = center;
		BlockPos maxPos = center.m_7918_(size.m_123341_(), size.m_123342_(), size.m_123343_());
		List<BlockPos> chestsToFill = new ArrayList<>();
		Set<BlockPos> visitedChests = new HashSet<>();

		for (BlockPos p : BlockPos.m_121940_(minPos, maxPos)) {
			// A chest already recorded as a neighbour of an earlier one is skipped, so a double
			// chest is filled through only one of its halves.
			if (!visitedChests.contains(p)) {
				BlockEntity blockEntity = serverLevel.m_7702_(p);
				if (blockEntity instanceof ChestBlockEntity) {
					visitedChests.add(p.m_7949_());
					BlockPos[] neighbors = {
							p.m_122012_(), p.m_122019_(),
							p.m_122029_(), p.m_122024_()
					};
					for (BlockPos neighbor : neighbors) {
						if (serverLevel.m_7702_(neighbor) instanceof ChestBlockEntity) {
							visitedChests.add(neighbor.m_7949_());
						}
					}
					chestsToFill.add(p.m_7949_());
				}
			}
		}

		if (chestsToFill.isEmpty())
			return;

		Random rnd = new Random();
		Collections.shuffle(chestsToFill, rnd);

		BlockPos diaryChest = chestsToFill.get(0);
		// With a single chest, diary and barricades share it: the book goes to slot 0 and the
		// barricades to slot 1.
		BlockPos barricadeChest = (chestsToFill.size() > 1) ? chestsToFill.get(1) : chestsToFill.get(0);

		// Each supplier builds a fresh stack when called, so counts such as 3 + nextInt(3), giving
		// 3 to 5, are rolled per chest.
		List<Supplier<ItemStack>> lootPool = new ArrayList<>();
		lootPool.add(() -> new ItemStack(Items.f_42406_, 3 + rnd.nextInt(3)));
		lootPool.add(() -> new ItemStack(Items.f_42580_, 2 + rnd.nextInt(3)));
		lootPool.add(() -> new ItemStack(Items.f_42383_));
		lootPool.add(() -> new ItemStack(Items.f_42385_));
		lootPool.add(() -> new ItemStack(Items.f_42000_, 8 + rnd.nextInt(8)));
		lootPool.add(() -> new ItemStack(Items.f_42436_));
		lootPool.add(() -> new ItemStack(Items.f_42410_, 2 + rnd.nextInt(3)));
		lootPool.add(() -> new ItemStack(Items.f_42413_, 4 + rnd.nextInt(4)));
		lootPool.add(() -> new ItemStack(Items.f_42398_, 4 + rnd.nextInt(4)));
		lootPool.add(() -> new ItemStack(Items.f_42416_, 1 + rnd.nextInt(2)));

		for (BlockPos chestPos : chestsToFill) {
			BlockEntity blockEntity = serverLevel.m_7702_(chestPos);
			if (blockEntity instanceof ChestBlockEntity chest) {
				// Cleared first, so slots are written from 0 with no leftover contents.
				chest.m_6211_();
				int slot = 0;

				if (chestPos.equals(diaryChest)) {
					// Title and author come from the master player's display name.
					String pName = player.m_7755_().getString();
					ItemStack book = new ItemStack(Items.f_42615_);
					CompoundTag bookTag = new CompoundTag();
					bookTag.m_128359_("title", "Diary of " + pName);
					bookTag.m_128359_("author", pName);
					ListTag pages = new ListTag();

					// Each page is stored as a JSON text-component string.
					pages.add(StringTag.m_129297_("{\"text\":\"October 17\\nI arrived at the cabin three days ago. It sits alone in the middle of the forest, far from any village. I came here for peace and quiet, but something feels wrong.\\nLast night, I heard strange noises outside. They sounded like footsteps circling the cabin. When I looked through the window, I saw nothing except the trees swaying in the moonlight.\\nThis morning, I turned on the old radio sitting on the shelf. Through the static, a voice mentioned an incident at Watchtower 7. The announcer sounded nervous before the signal suddenly cut out. I couldn't hear the rest.\"}"));
					pages.add(StringTag.m_129297_("{\"text\":\"October 18\\nThe noises came back.\\nAt around midnight, I saw someone standing far away between the trees. At first, I thought it was just a trick of the darkness. But it wasn't.\\nThe figure was tall. Too tall.\\nIt stood perfectly still, watching the cabin. Even from that distance, I could see its smile. It never moved, never blinked.\\nWhen I grabbed my lantern and looked again, it was gone.\"}"));
					pages.add(StringTag.m_129297_("{\"text\":\"October 19\\nI don't think I'm alone anymore.\\nThe radio keeps turning on by itself. All I hear now is static and occasional whispers. Sometimes I can make out a few words:\\n\\\"Tower 7...\\\"\\n\\\"Don't look outside...\\\"\\nTonight I saw the smiling figure again.\\nCloser this time.\\nIt was standing at the edge of the clearing.\\nJust watching.\\nI'm writing this now because I can hear footsteps on the porch.\\nSlow.\\nHeavy.\\nAnd they just stopped right outside the door.\"}"));

					bookTag.m_128365_("pages", pages);
					book.m_41751_(bookTag);
					chest.m_6836_(slot++, book);
				}

				if (chestPos.equals(barricadeChest)) {
					ItemStack barricadeStack = new ItemStack(TheStalkerModItems.BARRICADE.get(), 7);
					chest.m_6836_(slot++, barricadeStack);
				}

				List<Integer> indices = new ArrayList<>();
				for (int i = 0; i < lootPool.size(); i++)
					indices.add(i);
				Collections.shuffle(indices, rnd);
				// Draws 3 to 5 distinct loot entries, since the shuffled index list has no
				// repeats; with book and barricades a chest gets at most 7 stacks, well under the
				// 27-slot bound.
				int itemsToPlace = 3 + rnd.nextInt(3);
				for (int i = 0; i < itemsToPlace && i < indices.size() && slot < 27; i++) {
					chest.m_6836_(slot++, lootPool.get(indices.get(i)).get());
				}
				chest.m_6596_();
			}
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Player player = event.getPlayer();
		// Every break by a dreaming player is cancelled, keeping the cabin intact until its timed
		// clean-up.
		if (player != null && !player.m_9236_().m_5776_() && player.getPersistentData().m_128471_("IsDreaming")) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		// Solo en el servidor
		if (player.m_9236_().m_5776_())
			return;
		if (player.getPersistentData().m_128471_("IsDreaming")) {
			BlockPos pos = event.getPos();
			BlockState state = player.m_9236_().m_8055_(pos);
			// Right-clicks on blocks in BlockTags.f_13038_ are simply cancelled for dreamers.
			if (state.m_204336_(BlockTags.f_13038_)) {
				event.setCanceled(true);
				return;
			}
			// The first block in BlockTags.f_13103_ a dreamer clicks is remembered by X and Z
			// only, so both halves of a door count as one; clicks on any other are cancelled and
			// DoorBlock.m_153165_ is called with false.
			if (state.m_204336_(BlockTags.f_13103_)) {
				boolean hasOpenedDoor = player.getPersistentData().m_128471_("HasOpenedDoor");
				// These read 0 when unset, but they are compared only after HasOpenedDoor is true,
				// by which time they were stored; setup resets HasOpenedDoor each dream.
				int doorX = player.getPersistentData().m_128451_("DreamDoorX");
				int doorZ = player.getPersistentData().m_128451_("DreamDoorZ");

				if (!hasOpenedDoor) {
					player.getPersistentData().m_128379_("HasOpenedDoor", true);
					player.getPersistentData().m_128405_("DreamDoorX", pos.m_123341_());
					player.getPersistentData().m_128405_("DreamDoorZ", pos.m_123343_());
				} else {
					if (pos.m_123341_() != doorX || pos.m_123343_() != doorZ) {
						event.setCanceled(true);
						if (state.m_60734_() instanceof DoorBlock doorBlock) {
							doorBlock.m_153165_(player, player.m_9236_(), state, pos, false);
						}
					}
				}
			}
		}
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Requires permission level 2 and only arms ForceCabinDream on the executing player; the
		// dream itself waits for that player's next wake-up.
		event.getDispatcher().register(Commands.m_82127_("cabindream")
				.requires(source -> source.m_6761_(2))
				.executes(context -> {
					Entity sourceEntity = context.getSource().m_81373_();
					if (sourceEntity instanceof Player player) {
						player.getPersistentData().m_128379_("ForceCabinDream", true);
						context.getSource().m_288197_(() -> Component.m_237113_("§a[Éxito] Evento preparado."), false);
						return 1;
					}
					// Run without a player entity, such as from the console, it changes nothing
					// and returns 0.
					return 0;
				}));
	}
}
