// Stand-in for Minecraft 1.20.1's client entry point: loads the mod, starts the integrated server, logs in the player Dev and reads console verbs from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
	public static MinecraftServer server;
	public static ServerPlayer player;

	public static void main(String[] args) throws Exception {
		boot();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Verbs are read line by line from standard input until its end, the line quit, or the
		// client stops running; the game's Main takes command-line arguments instead.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit") && Minecraft.m_91087_().running;)
			run(line);
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		System.exit(0);
	}

	public static synchronized void boot() {
		if (server != null)
			return;
		ModLoader.load();
		server = new MinecraftServer();
		player = server.login("Dev", 0.5, 64, 0.5);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		Minecraft.m_91087_().login(player);
		ClientConsole.files();
	}

	public static void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
				case "" -> {
				}
				case "tick" -> {
					// The count of server-then-client ticks runs at once, with none of the 50 ms
					// spacing the game keeps between ticks.
					for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--)
						tick();
				}
				case "wait" -> {
					long end = System.nanoTime() + (long) (Double.parseDouble(w[1]) * 1e9);
					while (System.nanoTime() < end) {
						long next = System.nanoTime() + 50_000_000L;
						tick();
						server.runQueuedWork(next);
					}
				}
				case "frame", "screen", "click", "key", "scroll" -> ClientConsole.run(w);
				case "block" -> {
					Output.line(level().m_8055_(pos(w)).toString());
					// A chest's slots as inv shows the player's, a written book with its title.
					if (level().m_7702_(pos(w)) instanceof ChestBlockEntity chest)
						for (int i = 0; i < chest.m_6643_(); i++)
							if (!chest.m_8020_(i).m_41619_())
								Output.line("[inv] " + i + ": " + chest.m_8020_(i) + (chest.m_8020_(i).m_41782_() && chest.m_8020_(i).m_41783_().m_128441_("title") ? " '" + chest.m_8020_(i).m_41783_().m_128461_("title") + "'" : ""));
				}
				case "place" -> {
					if (w.length < 5)
						throw new IllegalArgumentException("expected x y z <state>");
					BlockPos pos = pos(w);
					BlockState state = BlockStateParser.parse(line.trim().split("\\s+", 5)[4]);
					// Once the event is not cancelled the state is set directly, with no item
					// taken from the player, as placing from the hand would take one in the game.
					if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level(), pos, state, player)))
						level().m_7731_(pos, state, 11);
				}
				case "break" -> {
					// Any breakable block goes at once, with none of the mining time a survival
					// player takes in the game.
					BlockPos pos = pos(w);
					BlockState state = level().m_8055_(pos);
					// A block that takes forever to break (bedrock, destroy time -1) breaks only for a player who builds instantly.
					if (!state.m_60795_() && (state.m_60800_(level(), pos) >= 0 || player.m_150110_().f_35937_) && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level(), pos, state, player)))
						level().m_7471_(pos, false);
				}
				case "look" -> {
					player.m_146922_(Float.parseFloat(w[1]));
					player.m_146926_(Float.parseFloat(w[2]));
					player.m_5616_(player.m_146908_());
				}
				case "walk" -> player.m_20334_(Double.parseDouble(w[1]), 0.0, Double.parseDouble(w[2]));
				case "entities" -> {
					for (Entity e : level().entities())
						if (e != player && e.m_20280_(player) <= 128 * 128)
							Output.line("[entity] " + e.m_6095_() + " #" + e.m_19879_() + " at " + Output.at(e.m_20185_(), e.m_20186_(), e.m_20189_())
									+ (e instanceof ItemEntity item ? " " + item.m_32055_() : "") + (e.customName() != null ? " '" + e.customName().getString() + "'" : ""));
				}
				case "hold" -> {
					Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1]));
					if (item == null)
						throw new IllegalArgumentException("unknown item " + w[1]);
					player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
				}
				case "inv" -> {
					for (int i = 0; i < player.m_150109_().m_6643_(); i++)
						if (!player.m_150109_().m_8020_(i).m_41619_())
							Output.line("[inv] " + i + ": " + player.m_150109_().m_8020_(i) + (i == player.m_150109_().f_35977_ ? " (held)" : "")
									+ (player.m_150109_().m_8020_(i).m_41788_() ? " '" + player.m_150109_().m_8020_(i).m_41786_().getString() + "'" : ""));
				}
				case "use" -> {
					// With x y z: the block's face toward the player's eyes unless one is named, hit at that face's centre.
					BlockHitResult hit = null;
					if (w.length > 1) {
						BlockPos pos = pos(w);
						Vec3 centre = Vec3.m_82512_(pos), eye = player.m_20299_(1);
						Direction face = w.length > 4 ? Direction.m_122402_(w[4]) : Direction.m_122366_(eye.f_82479_ - centre.f_82479_, eye.f_82480_ - centre.f_82480_, eye.f_82481_ - centre.f_82481_);
						if (face == null)
							throw new IllegalArgumentException("unknown face " + w[4]);
						hit = new BlockHitResult(centre.m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5), face, pos, false);
					}
					Minecraft.m_91087_().startUseItem(hit);
				}
				case "sneak" -> {
					// Held on the client and sent to the server, as the game's shift key is.
					player.m_20260_(w[1].equals("on"));
					Minecraft.m_91087_().f_91074_.m_20260_(w[1].equals("on"));
				}
				case "data" -> Output.line("[data] " + player.getPersistentData());
				case "sleep" -> {
					// Only a bed is required; sleep starts without the checks a bed use makes in
					// the game, such as time of day, distance and nearby monsters.
					BlockPos pos = pos(w);
					BlockState state = level().m_8055_(pos);
					if (!(state.m_60734_() instanceof BedBlock))
						throw new IllegalArgumentException("no bed at " + pos.m_123344_());
					// As using a bed: the sleeper lies on its head half.
					player.m_5802_(state.m_61143_(BedBlock.f_49440_) == BedPart.HEAD ? pos : pos.m_121945_(state.m_61143_(BedBlock.f_54117_)));
				}
				case "wake" -> {
					if (player.m_5803_())
						player.m_6145_(true, true);
				}
				default -> {
					if (!w[0].startsWith("/"))
						throw new IllegalArgumentException("unknown verb " + w[0]);
					server.m_129892_().m_230957_(player.m_20203_(), line.trim());
				}
			}
		} catch (Exception e) {
			Output.line("[console error] " + e.getMessage());
		}
		ClientConsole.files();
	}

	private static Level level() {
		return player.m_9236_();
	}

	// The x y z of a verb, read as a command reads a block position (with ~ for the player's own).
	private static BlockPos pos(String[] w) throws CommandSyntaxException {
		if (w.length < 4)
			throw new IllegalArgumentException("expected x y z");
		return Commands.blockPos(w[1] + " " + w[2] + " " + w[3], player.m_20203_());
	}

	public static void tick() {
		server.tickServer();
		Minecraft.m_91087_().tick();
	}
}
