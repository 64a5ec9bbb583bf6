/*
 * Shows a camera view for an item stack's list of linked camera positions by placing an invisible
 * armor stand at each camera and passing it to m_91118_. Two commands set static flags that the
 * next view update reads to force a spawn; otherwise a 3% roll may spawn one. Spawns are made by
 * commands the client sends, tagged cam_stalker. A background countdown later blanks the screen,
 * plays sounds and teleports the spawned entity 500 blocks down. A static flag cancels hand
 * rendering while the screen is open.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Locale;
import java.util.Random;

import net.mcreator.thestalker.item.CameraPanelItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The two static flags are shared between the command handlers and any open CameraScreen; they are
 * read and cleared only in updateCameraView, and only when a spawn actually happens.
 */
public class CameraScreenProcedure {

	// Event triggers for jumpscares
	public static boolean forceTormentorEvent = false;
	/**
	 * When both flags are set, the stalker flag wins because updateCameraView checks it first.
	 */
	public static boolean forceStalkerEvent = false;

	/**
	 * Does nothing when f_91074_ is null; otherwise opens a new CameraScreen that reads and writes
	 * the given stack's tag.
	 */
	public static void execute(ItemStack itemstack) {
		if (Minecraft.m_91087_().f_91074_ == null)
			return;
		Minecraft.m_91087_().m_91152_(new CameraScreen(itemstack));
	}

	// COMMAND REGISTRATION
	@Mod.EventBusSubscriber(modid = "the_stalker")
	public static class EntityCommandRegistration {

		/**
		 * Each command is gated by m_6761_(2) and only sets its flag, returning 1; no entity
		 * appears until an open camera screen next runs updateCameraView, on opening or on a
		 * camera switch.
		 */
		@SubscribeEvent
		public static void onRegisterCommands(RegisterCommandsEvent event) {
			CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

			dispatcher.register(Commands.m_82127_("tormentorcamera")
					.requires(s -> s.m_6761_(2))
					.executes(ctx -> {
						forceTormentorEvent = true;
						return 1;
					}));

			dispatcher.register(Commands.m_82127_("stalkercamera")
					.requires(s -> s.m_6761_(2))
					.executes(ctx -> {
						forceStalkerEvent = true;
						return 1;
					}));
		}
	}

	// CLIENT EVENT MANAGER FOR HAND VISIBILITY
	@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class CameraHandVisibility {
		/**
		 * Set true when the screen initialises and false in m_7861_; while true, every hand render
		 * event is cancelled.
		 */
		public static boolean hideHand = false;

		@SubscribeEvent
		public static void onRenderHand(RenderHandEvent event) {
			if (hideHand) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * Holds the selected index, the locked position and yaw of the current camera, and two tick
	 * counters that drive the visual effects.
	 */
	public static class CameraScreen extends Screen {
		private static final ResourceLocation CAMERA_TEXTURE = new ResourceLocation("the_stalker", "textures/screens/camerascreen.png");
		private final ItemStack cameraItem;

		private int currentIndex = 0;
		private int totalCameras = 0;
		private ArmorStand fakeCameraEntity;
		private final Random glitchRandom = new Random();

		/**
		 * Block centre on X and Z plus 0.6 on Y; a camera at (10, 64, -3) gives (10.5, 64.6,
		 * -2.5).
		 */
		private double lockedX;
		private double lockedY;
		private double lockedZ;
		/**
		 * Kept from the previous camera when the new one has no signal, so the view keeps its last
		 * heading.
		 */
		private float lockedYaw;

		private boolean signalLost = false;
		/**
		 * Set to 12 only for command-forced spawns and lowered once per m_86600_ call; while above
		 * zero the glitch effect draws more, taller and more opaque lines.
		 */
		private int jumpscareTicks = 0;
		/**
		 * Set to 10 when the countdown ends; while above zero the whole screen is filled black.
		 */
		private int blinkTicks = 0;
		/**
		 * Fixed index order: 0 camera label, 1 previous, 2 next, 3 exit, 4 no cameras, 5 no
		 * signal.
		 */
		private final String[] texts;

		/**
		 * Registry id used both to summon and to select the entity for removal; null means nothing
		 * is waiting to be removed.
		 */
		private String currentSpawnedEntityId = null;
		/** Counts the spawns, so a countdown acts only for the spawn that started it. */
		private int spawnCount = 0;

		public CameraScreen(ItemStack cameraItem) {
			super(Component.m_237113_("Cameras"));
			this.cameraItem = cameraItem;
			this.texts = getLocalizedTexts();
		}

		/**
		 * Builds the screen: cleans the linked list, clamps the saved index, adds the buttons,
		 * then shows the current camera. A saved index of 5 with 3 cameras becomes 2; with no
		 * cameras the index is 0 and updateCameraView returns early.
		 */
		@Override
		protected void m_7856_() {
			super.m_7856_();
			CameraHandVisibility.hideHand = true;

			CompoundTag tag = cameraItem.m_41784_();
			// Type 4 reads a list of long tags; a missing key gives a fresh empty list that is
			// stored only if a level exists.
			ListTag list = tag.m_128441_("LinkedCameras") ? tag.m_128437_("LinkedCameras", 4) : new ListTag();
			Level level = Minecraft.m_91087_().f_91073_;
			if (level != null) {
				// The cleaned list is written back so the index and count used later match the
				// list updateCameraView reads.
				CameraPanelItem.cleanInvalidCameras(level, list);
				tag.m_128365_("LinkedCameras", list);
			}

			this.totalCameras = list.size();
			int saved = tag.m_128451_("CurrentCameraIndex");
			this.currentIndex = totalCameras > 0 ? Math.min(saved, totalCameras - 1) : 0;

			// Buttons sit relative to the screen size: previous 110 left of centre, next 10 right
			// of it, both 40 above the bottom, and exit centred 15 above the bottom.
			int centerX = this.f_96543_ / 2;
			int bottomY = this.f_96544_ - 40;

			this.m_142416_(Button
					.m_253074_(Component.m_237113_("< " + texts[1]), button -> previousCamera())
					.m_252987_(centerX - 110, bottomY, 100, 20).m_253136_());

			this.m_142416_(Button
					.m_253074_(Component.m_237113_(texts[2] + " >"), button -> nextCamera())
					.m_252987_(centerX + 10, bottomY, 100, 20).m_253136_());

			this.m_142416_(Button
					.m_253074_(Component.m_237113_(texts[3]), button -> this.m_7379_())
					.m_252987_(centerX - 40, this.f_96544_ - 15, 80, 12).m_253136_());

			updateCameraView();
		}

		private void previousCamera() {
			if (totalCameras <= 1) return;
			// Removes the entity spawned for the old camera before the index moves; with one or no
			// cameras the early return leaves it in place.
			cleanCurrentStalker();
			// Adding totalCameras keeps the remainder non-negative: index 0 of 3 gives (0 - 1 + 3)
			// % 3 = 2.
			currentIndex = (currentIndex - 1 + totalCameras) % totalCameras;
			saveIndex();
			updateCameraView();
		}

		private void nextCamera() {
			if (totalCameras <= 1) return;
			cleanCurrentStalker();
			currentIndex = (currentIndex + 1) % totalCameras;
			saveIndex();
			updateCameraView();
		}

		/**
		 * Writes the index into the stack's tag so the next opening resumes at the same camera.
		 */
		private void saveIndex() {
			cameraItem.m_41784_().m_128405_("CurrentCameraIndex", currentIndex);
		}

		/**
		 * Decodes the packed long at currentIndex with m_122022_, marks the signal lost when
		 * m_46749_ is false, places and orients the stand, then decides whether to spawn.
		 */
		private void updateCameraView() {
			Minecraft mc = Minecraft.m_91087_();
			Level level = mc.f_91073_;
			if (level == null || totalCameras == 0) return;

			CompoundTag tag = cameraItem.m_41784_();
			ListTag list = tag.m_128437_("LinkedCameras", 4);
			// The cast relies on the list having been read as type 4, so every element is a
			// LongTag.
			long packed = ((LongTag) list.get(currentIndex)).m_7046_();
			BlockPos pos = BlockPos.m_122022_(packed);
			signalLost = !level.m_46749_(pos);

			float yaw = lockedYaw;
			if (!signalLost) {
				BlockState state = level.m_8055_(pos);
				// Blocks with a horizontal facing give their yaw through m_122435_; any other
				// block faces yaw 0.
				if (state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
					Direction facing = state.m_61143_(HorizontalDirectionalBlock.f_54117_);
					yaw = facing.m_122435_();
				} else {
					yaw = 0.0F;
				}
			}

			lockedX = pos.m_123341_() + 0.5;
			lockedY = pos.m_123342_() + 0.6;
			lockedZ = pos.m_123343_() + 0.5;
			lockedYaw = yaw;

			// The stand is built once and reused across switches, rebuilt only when null or when
			// m_213877_ is true; Marker is set by saving its data, adding the flag and loading it
			// back.
			if (fakeCameraEntity == null || fakeCameraEntity.m_213877_()) {
				fakeCameraEntity = new ArmorStand(level, lockedX, lockedY, lockedZ);
				fakeCameraEntity.m_6842_(true);
				fakeCameraEntity.m_20242_(true);
				fakeCameraEntity.m_20225_(true);
				fakeCameraEntity.m_20331_(true);

				CompoundTag saveTag = new CompoundTag();
				fakeCameraEntity.m_20240_(saveTag);
				saveTag.m_128379_("Marker", true);
				fakeCameraEntity.m_20258_(saveTag);
			}

			applyLockedTransform();
			mc.m_91118_(fakeCameraEntity);

			// JUMPSCARE TRIGGER LOGIC
			boolean isTormentorCommand = forceTormentorEvent;
			boolean isStalkerCommand = forceStalkerEvent;
			// Random glitch chance: 3%
			boolean isNaturalSpawn = glitchRandom.nextFloat() < 0.03f;

			// With no signal nothing spawns and the flags stay set for a later view.
			if (!signalLost && (isTormentorCommand || isStalkerCommand || isNaturalSpawn)) {
				// A camera counts as exterior when m_45527_ holds at its block or the one above;
				// only natural spawns use this, choosing at random outdoors and always the
				// tormentor indoors.
				boolean isExterior = level.m_45527_(pos) || level.m_45527_(pos.m_7494_());
				boolean spawnStalker = false;

				if (isStalkerCommand) {
					spawnStalker = true;
				} else if (isTormentorCommand) {
					spawnStalker = false;
				} else {
					if (isExterior) {
						// 50% chance for exterior cameras
						spawnStalker = glitchRandom.nextBoolean();
					} else {
						// Only Tormentor camera spawns indoors
						spawnStalker = false;
					}
				}

				summonPhysicalEntityInWorld(level, yaw, spawnStalker);

				// Only command-forced spawns start the 12-tick jumpscare and the first sound;
				// natural spawns stay quiet until the countdown ends.
				if (isTormentorCommand || isStalkerCommand) {
					jumpscareTicks = 12;
					if (mc.f_91074_ != null) {
						level.m_7785_(lockedX, lockedY, lockedZ, SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0f, 0.5f, false);
					}
				}
				forceTormentorEvent = false;
				forceStalkerEvent = false;
			}
		}

		/**
		 * Takes the first of four offsets where neither the block nor the one above passes
		 * m_280296_; each offset is a distance along the camera's yaw and a sideways shift at yaw
		 * plus 90 degrees.
		 */
		private void summonPhysicalEntityInWorld(Level level, float camYaw, boolean spawnStalker) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || level == null) return;

			// Look for an open spot in front of the camera, then behind it
			double baseDist = 5.0;
			double[][] posOffsets = {
					{baseDist, 1.5},
					{baseDist, -1.5},
					{baseDist, 0.0},
					{-3.0, 0.0}
			};

			double targetX = lockedX;
			double targetY = lockedY - 0.5;
			double targetZ = lockedZ;
			boolean foundValidSpot = false;

			for (double[] offset : posOffsets) {
				double dist = offset[0];
				double side = offset[1];

				double rad = Math.toRadians(camYaw);
				double sideRad = Math.toRadians(camYaw + 90.0f);

				// At yaw 0, sin is 0 and cos is 1, while at yaw plus 90 sin is 1 and cos is 0, so
				// offset {5, 1.5} gives px = lockedX + 1.5 and pz = lockedZ + 5.
				double px = lockedX - (Math.sin(rad) * dist) + (Math.sin(sideRad) * side);
				double pz = lockedZ + (Math.cos(rad) * dist) - (Math.cos(sideRad) * side);
				double py = lockedY - 0.5;

				BlockPos checkPos = BlockPos.m_274561_(px, py, pz);
				BlockPos checkPosHead = checkPos.m_7494_();

				if (!level.m_8055_(checkPos).m_280296_() && !level.m_8055_(checkPosHead).m_280296_()) {
					targetX = px;
					targetY = py;
					targetZ = pz;
					foundValidSpot = true;
					break;
				}
			}

			// If every offset is blocked, the entity goes 2.5 blocks along the yaw at the same
			// height, with no block check.
			if (!foundValidSpot) {
				double rad = Math.toRadians(camYaw);
				targetX = lockedX - (Math.sin(rad) * 2.5);
				targetZ = lockedZ + (Math.cos(rad) * 2.5);
			}

			// Fall back to a pig if the entity type is not registered
			String entityRegistryName = spawnStalker ? "stalker_camera" : "tormentor_camera";
			boolean exists = ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("the_stalker", entityRegistryName));

			// Injecting tag for identification
			currentSpawnedEntityId = exists ? "the_stalker:" + entityRegistryName : "minecraft:pig";
			// The tag lets the facing and removal commands find the entity; their selectors match
			// every entity of this type that carries the tag.
			String nbt = "{Tags:[\"cam_stalker\"],PersistenceRequired:0b}";

			// Locale.US keeps the decimal point that the command parser needs, whatever the
			// client's locale.
			sendSilentCommand(String.format(Locale.US, "summon %s %.2f %.2f %.2f %s",
					currentSpawnedEntityId, targetX, targetY, targetZ, nbt));

			// Turn the spawned entity to face the camera
			sendSilentCommand(String.format(Locale.US, "execute as @e[type=%s,tag=cam_stalker] at @s run tp @s ~ ~ ~ facing %.2f %.2f %.2f",
					currentSpawnedEntityId, lockedX, lockedY, lockedZ));

			// Start 3.5 seconds countdown. Its end runs on the client thread, and only while this
			// spawn is still the one shown: a switch or a later spawn leaves it nothing to do.
			int spawn = ++spawnCount;
			// The sleep runs off the client thread, and mc.execute hands the ending back to it; an
			// interrupt ends the countdown without any effect.
			new Thread(() -> {
				try {
					Thread.sleep(3500);
					mc.execute(() -> {
						// All three must hold: this screen is still f_91080_, no later spawn has
						// raised spawnCount, and the entity has not already been removed.
						if (Minecraft.m_91087_().f_91080_ == this && spawn == spawnCount && currentSpawnedEntityId != null) {
							blinkTicks = 10;
							if (mc.f_91073_ != null) {
								mc.f_91073_.m_7785_(lockedX, lockedY, lockedZ, SoundEvents.f_12018_, SoundSource.HOSTILE, 2.5f, 0.4f, false);
								mc.f_91073_.m_7785_(lockedX, lockedY, lockedZ, SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0f, 0.6f, false);
							}
							cleanCurrentStalker();
						}
					});
				} catch (InterruptedException ignored) {}
			}).start();
		}

		/**
		 * Sends the gamerule command before each command through m_246623_, and sends nothing when
		 * f_91074_ or its f_108617_ is null.
		 */
		private void sendSilentCommand(String command) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ != null && mc.f_91074_.f_108617_ != null) {
				mc.f_91074_.f_108617_.m_246623_("gamerule sendCommandFeedback false");
				mc.f_91074_.f_108617_.m_246623_(command);
			}
		}

		/**
		 * Clearing the id makes repeated calls, from switching, the countdown or closing, send the
		 * teleport at most once per spawn.
		 */
		private void cleanCurrentStalker() {
			if (currentSpawnedEntityId != null) {
				// Sends it into the void
				sendSilentCommand(String.format("tp @e[type=%s,tag=cam_stalker] ~ ~-500 ~", currentSpawnedEntityId));
				currentSpawnedEntityId = null;
			}
		}

		/**
		 * Writes the same locked values through the setters and into the raw position and rotation
		 * fields, fixes pitch at 15 and zeroes motion, and is re-applied every tick and frame to
		 * hold the stand still.
		 */
		private void applyLockedTransform() {
			if (fakeCameraEntity == null) return;

			fakeCameraEntity.m_6034_(lockedX, lockedY, lockedZ);
			fakeCameraEntity.f_19854_ = lockedX;
			fakeCameraEntity.f_19855_ = lockedY;
			fakeCameraEntity.f_19856_ = lockedZ;

			fakeCameraEntity.m_146922_(lockedYaw);
			fakeCameraEntity.m_5616_(lockedYaw);
			fakeCameraEntity.m_5618_(lockedYaw);
			fakeCameraEntity.m_146926_(15.0F);

			fakeCameraEntity.f_19859_ = lockedYaw;
			fakeCameraEntity.f_20886_ = lockedYaw;
			fakeCameraEntity.f_20884_ = lockedYaw;
			fakeCameraEntity.f_19860_ = 15.0F;

			fakeCameraEntity.m_20256_(Vec3.f_82478_);
		}

		/**
		 * Re-pins the stand only while it exists and m_213877_ is false, and counts down both
		 * effect timers by one per call.
		 */
		@Override
		public void m_86600_() {
			super.m_86600_();
			if (fakeCameraEntity != null && !fakeCameraEntity.m_213877_()) {
				applyLockedTransform();
			}
			if (jumpscareTicks > 0) jumpscareTicks--;
			if (blinkTicks > 0) blinkTicks--;
		}

		/**
		 * Hands the stand back to m_91118_ whenever m_91288_ differs, then layers background,
		 * camera texture, glitch, messages and the black blink; super draws last, so the buttons
		 * stay visible over the blink.
		 */
		@Override
		public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			Minecraft mc = Minecraft.m_91087_();
			if (fakeCameraEntity != null && !fakeCameraEntity.m_213877_() && mc.m_91288_() != fakeCameraEntity) {
				applyLockedTransform();
				mc.m_91118_(fakeCameraEntity);
			}

			this.m_280273_(guiGraphics);
			guiGraphics.m_280163_(CAMERA_TEXTURE, 0, 0, 0.0F, 0.0F, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);
			renderGlitchEffect(guiGraphics);

			if (signalLost) {
				guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(texts[5]), this.f_96543_ / 2, this.f_96544_ / 2, 0xFF3030);
			}

			// The shown number is one-based: index 1 of 3 cameras reads "Camera 2 / 3" in English.
			Component label = totalCameras > 0
					? Component.m_237113_(texts[0] + " " + (currentIndex + 1) + " / " + totalCameras)
					: Component.m_237113_(texts[4]);
			guiGraphics.m_280653_(this.f_96547_, label, this.f_96543_ / 2, 15, 0xFFFFFF);

			if (blinkTicks > 0) {
				guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
			}
			super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		}

		/**
		 * Reseeding with the time divided by 80 keeps the same pattern for each 80 ms window; this
		 * is the same Random that updateCameraView uses for its spawn rolls.
		 */
		private void renderGlitchEffect(GuiGraphics guiGraphics) {
			long time = System.currentTimeMillis();
			glitchRandom.setSeed(time / 80);

			boolean isJumpscareActive = jumpscareTicks > 0;
			// Gives 6 to 11 lines normally and 18 to 23 during a jumpscare.
			int glitchLines = (isJumpscareActive ? 18 : 6) + glitchRandom.nextInt(6);

			for (int i = 0; i < glitchLines; i++) {
				int y = glitchRandom.nextInt(this.f_96544_);
				int h = 1 + glitchRandom.nextInt(isJumpscareActive ? 6 : 3);
				int xOffset = glitchRandom.nextInt(21) - 10;
				int alpha = isJumpscareActive ? 80 + glitchRandom.nextInt(100) : 40 + glitchRandom.nextInt(60);
				// The alpha fills the top byte of white, so alpha 40 gives 0x28FFFFFF.
				int color = (alpha << 24) | 0xFFFFFF;
				guiGraphics.m_280509_(xOffset, y, this.f_96543_ + xOffset, y + h, color);
			}

			// A dark band 10 to 29 pixels tall is drawn on every frame of a jumpscare, otherwise
			// when the seeded roll hits one in 15.
			if (isJumpscareActive || glitchRandom.nextInt(15) == 0) {
				int y = glitchRandom.nextInt(this.f_96544_);
				int opacity = isJumpscareActive ? 0xCC000000 : 0x99000000;
				guiGraphics.m_280509_(0, y, this.f_96543_, y + 10 + glitchRandom.nextInt(20), opacity);
			}
		}

		@Override
		public boolean m_7043_() {
			return false;
		}

		/**
		 * Removes the spawned entity, lets the hand render again, passes f_91074_ back to
		 * m_91118_, and discards the stand through m_146870_ so a new screen builds a fresh one.
		 */
		@Override
		public void m_7861_() {
			super.m_7861_();
			cleanCurrentStalker();
			CameraHandVisibility.hideHand = false;

			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ != null) {
				mc.m_91118_(mc.f_91074_);
			}
			if (fakeCameraEntity != null) {
				fakeCameraEntity.m_146870_();
				fakeCameraEntity = null;
			}
		}

		/**
		 * Uses the part before the first underscore, so "pt_br" selects "pt"; unknown codes, an
		 * empty setting or any exception give English.
		 */
		private static String[] getLocalizedTexts() {
			String langCode = "en_us";
			try {
				Minecraft mc = Minecraft.m_91087_();
				if (mc.f_91066_ != null && mc.f_91066_.f_92075_ != null && !mc.f_91066_.f_92075_.isEmpty()) {
					langCode = mc.f_91066_.f_92075_.toLowerCase();
				}
			} catch (Exception ignored) {}

			String baseLang = langCode.contains("_") ? langCode.substring(0, langCode.indexOf('_')) : langCode;
			switch (baseLang) {
				case "es": return new String[]{"Camara", "Anterior", "Siguiente", "Salir", "Sin camaras vinculadas", "SIN SE\u00d1AL"};
				case "pt": return new String[]{"Camera", "Anterior", "Proxima", "Sair", "Sem cameras vinculadas", "SEM SINAL"};
				case "fr": return new String[]{"Camera", "Precedente", "Suivante", "Quitter", "Aucune camera liee", "PAS DE SIGNAL"};
				case "de": return new String[]{"Kamera", "Zurueck", "Weiter", "Beenden", "Keine Kamera verbunden", "KEIN SIGNAL"};
				case "it": return new String[]{"Telecamera", "Precedente", "Successiva", "Esci", "Nessuna telecamera collegata", "NESSUN SEGNALE"};
				default: return new String[]{"Camera", "Previous", "Next", "Exit", "No linked cameras", "NO SIGNAL"};
			}
		}
	}
}
