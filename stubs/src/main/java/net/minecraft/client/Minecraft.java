// Stand-in for Minecraft 1.20.1's Minecraft (the client): a local player and level mirroring the integrated server, the open screen, options, window, font, sounds, queued work, the client tick and one recorded frame.
package net.minecraft.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Output;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public volatile ClientLevel f_91073_;
	public volatile LocalPlayer f_91074_;
	public volatile Screen f_91080_;
	public final Options f_91066_ = new Options();
	public final Font f_91062_ = new Font();
	private final Window window = new Window();
	private final LanguageManager languageManager = new LanguageManager(f_91066_);
	private final SoundManager soundManager = new SoundManager();
	private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
	private ServerPlayer serverPlayer;
	public int mouseX, mouseY;
	public volatile boolean running = true;

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public boolean m_91104_() {
		Screen screen = f_91080_;
		// Paused whenever the open screen is a pause screen, while the game also requires a
		// single-player server not opened to LAN and refreshes the flag once per tick.
		return screen != null && screen.m_7043_();
	}

	public void execute(Runnable task) {
		// Always queued until the next tick, while the game's execute runs the task at once when
		// called on the client thread outside a running task.
		work.add(task);
	}

	public void m_6937_(Runnable task) {
		work.add(task);
	}

	public Window m_91268_() {
		return window;
	}

	public LanguageManager m_91102_() {
		return languageManager;
	}

	public SoundManager m_91106_() {
		return soundManager;
	}

	public void m_91395_() {
		running = false;
	}

	public void m_91152_(Screen screen) {
		if (f_91080_ != null)
			f_91080_.m_7861_();
		// A null screen stays null in this stub, while the game opens the title screen instead
		// when there is no level, or the death screen when the player is dying.
		f_91080_ = screen;
		Output.line("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		if (screen != null)
			screen.m_6575_(this, window.m_85445_(), window.m_85446_());
	}

	public void login(ServerPlayer player) {
		serverPlayer = player;
		sync();
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
	}

	private void sync() {
		ServerLevel level = serverPlayer.m_284548_();
		if (f_91073_ == null || !f_91073_.m_46472_().equals(level.m_46472_())) {
			f_91073_ = new ClientLevel(level);
			if (f_91074_ == null) {
				f_91074_ = new LocalPlayer(f_91073_, serverPlayer.describe());
				// As in the game, the client's player has the profile's UUID, the server player's own.
				f_91074_.m_20084_(serverPlayer.m_20148_());
				f_91074_.f_108617_ = new ClientPacketListener(serverPlayer);
			}
			f_91073_.m_7967_(f_91074_);
		}
		f_91073_.sync();
		f_91074_.m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
		f_91074_.m_20256_(serverPlayer.m_20184_());
		f_91074_.m_6858_(serverPlayer.m_20142_());
		f_91074_.m_20124_(serverPlayer.m_20089_());
		f_91074_.m_20260_(serverPlayer.m_6144_());
		f_91074_.f_19797_ = serverPlayer.f_19797_;
		serverPlayer.f_8906_.awaitingPositionFromClient = false;
		syncInventory();
	}

	public void tick() {
		sync();
		// Runs only the tasks queued before this loop starts, so a task queued by another task
		// waits a tick, while the game keeps polling until the queue is empty.
		for (int n = work.size(); n > 0; n--)
			work.poll().run();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		Screen screen = f_91080_;
		if (screen != null)
			screen.m_86600_();
		if (!m_91104_()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
		}
		f_91061_.m_107388_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	public void frame() {
		GuiGraphics graphics = new GuiGraphics();
		// Terrain fog at a render distance of 12 chunks, as the game sets it unless a handler cancels the event.
		float far = 12 * 16, near = far - Math.max(4, Math.min(far / 10, 64));
		ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(near, far, FogShape.CYLINDER);
		if (!MinecraftForge.EVENT_BUS.post(fog))
			fog = new ViewportEvent.RenderFog(near, far, FogShape.CYLINDER);
		Output.line("[fog] " + Output.num(fog.getNearPlaneDistance()) + " " + Output.num(fog.getFarPlaneDistance()) + " " + fog.getFogShape());
		// The overworld fog colour (0xC0D8FF) darkened by the sun's height, as the game computes it.
		double t = (f_91073_.m_46468_() / 24000.0 - 0.25) % 1.0;
		t = t < 0 ? t + 1 : t;
		double angle = (t * 2 + 0.5 - Math.cos(t * Math.PI) / 2) / 3;
		double light = Math.max(0, Math.min(1, Math.cos(angle * Math.PI * 2) * 2 + 0.5));
		ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor((float) (0.7529 * (light * 0.94 + 0.06)), (float) (0.8471 * (light * 0.94 + 0.06)), (float) (light * 0.91 + 0.09));
		MinecraftForge.EVENT_BUS.post(color);
		Output.line(String.format(Locale.ROOT, "[fogcolor] %.2f %.2f %.2f", color.getRed(), color.getGreen(), color.getBlue()));
		ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(m_91288_().m_146908_(), m_91288_().m_146909_(), 0);
		MinecraftForge.EVENT_BUS.post(camera);
		Output.line(String.format(Locale.ROOT, "[camera] %.3f %.3f %.3f", camera.getYaw(), camera.getPitch(), camera.getRoll()));
		renderLevel();
		MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
		for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
			MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, overlay.type()));
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
		Screen screen = f_91080_;
		if (screen != null) {
			if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY)))
				screen.m_88315_(graphics, mouseX, mouseY, 1);
			MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY));
		}
	}

	public final Options options = f_91066_;

	public static Minecraft getInstance() {
		return m_91087_();
	}

	public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
	public final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new LinkedHashMap<>();

	// At load, as the game's resource reload does: each layer definition is built and each type's renderer is made once.
	public void loadRenderers(IEventBus modBus) {
		EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
		EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
		modBus.post(layers);
		modBus.post(renderers);
		layers.layers.forEach((location, definition) -> layerDefinitions.put(location, definition.get()));
		EntityRendererProvider.Context context = new EntityRendererProvider.Context();
		renderers.providers.forEach((type, provider) -> entityRenderers.put(type, provider.m_174009_(context)));
	}

	// The level's entities with a renderer, as the level renderer draws them from the camera entity: not the
	// player's own, nor the camera entity, nor invisible ones, nor those beyond 64 times their box size.
	@SuppressWarnings("unchecked")
	private void renderLevel() {
		for (Entity entity : f_91073_.entities()) {
			EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) entityRenderers.get(entity.m_6095_());
			AABB box = entity.m_20191_();
			double size = (box.f_82291_ - box.f_82288_ + box.f_82292_ - box.f_82289_ + box.f_82293_ - box.f_82290_) / 3 * 64;
			if (renderer != null && entity != f_91074_ && entity != m_91288_() && !entity.m_20145_() && entity.m_20280_(m_91288_()) < size * size)
				renderer.render(entity, 1.0F);
		}
	}

	public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
	public final ParticleEngine f_91061_ = new ParticleEngine();
	private Entity cameraEntity;

	public void m_91118_(Entity entity) {
		// Only stores the entity, while the game also switches the post-processing effect to the
		// one tied to the new camera entity.
		cameraEntity = entity;
	}

	public Entity m_91288_() {
		// Falls back to the player while unset, while the game's getter returns its stored entity
		// as is.
		return cameraEntity != null ? cameraEntity : f_91074_;
	}

	// The server's slot contents reach the client as copies, only for slots whose contents differ.
	private final Map<Integer, ItemStack> sent = new HashMap<>();

	private void syncInventory() {
		Inventory from = serverPlayer.m_150109_(), to = f_91074_.m_150109_();
		for (int i = 0; i < from.m_6643_(); i++)
			if (!ItemStack.m_41728_(from.m_8020_(i), sent.getOrDefault(i, ItemStack.f_41583_))) {
				sent.put(i, from.m_8020_(i).m_41777_());
				to.m_6836_(i, from.m_8020_(i).m_41777_());
			}
		to.f_35977_ = from.f_35977_;
	}

	// A right click: on the block hit (or the air when hit is null), with the main hand, then the offhand unless that used it.
	public void startUseItem(BlockHitResult hit) {
		sync();
		// The game also handles entity hits, posts Forge's interaction input event for each hand
		// and sets a four-tick delay before the next use, none of which happens here.
		for (InteractionHand hand : InteractionHand.values()) {
			if (hit != null) {
				InteractionResult result = f_91072_.m_233732_(f_91074_, hand, hit);
				if (result.m_19077_() || result == InteractionResult.FAIL)
					break;
			}
			if (!f_91074_.m_21120_(hand).m_41619_() && f_91072_.m_233721_(f_91074_, hand).m_19077_())
				break;
		}
		syncInventory();
	}
}
