// Stand-in for Minecraft 1.20.1's Commands: the server's dispatcher, the vanilla commands the mod and a player need, and running a command line.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.GiveCommand;
import net.minecraft.server.commands.KillCommand;
import net.minecraft.server.commands.PlaySoundCommand;
import net.minecraft.server.commands.SummonCommand;
import net.minecraft.server.commands.TeleportCommand;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers only time, setblock, fill, execute and gamerule, plus the commands of the five command
 * classes called here, each narrower than Minecraft's. Coordinates take whole numbers or ~
 * offsets, but not ^. Setblock and fill check only the height range -64 to 319, not whether the
 * chunk is loaded. Setblock has no modes, and fill knows only hollow, not destroy, keep, outline
 * or replace. Execute knows only as, at and run. Gamerule knows only sendCommandFeedback, and only
 * true or false. A failed command reports its message through the source's failure output and
 * gives 0.
 */
public class Commands {
	private static final ArgumentType<Function<CommandSourceStack, BlockPos>> BLOCK_POS = Commands::readBlockPos;
	private static final ArgumentType<BlockState> BLOCK_STATE = BlockStateParser::parse;
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2))
				.then(m_82127_("set").then(m_82129_("time", StringArgumentType.word()).executes(c -> setTime(c, parseTime(StringArgumentType.getString(c, "time")), false))))
				.then(m_82127_("add").then(m_82129_("time", StringArgumentType.word()).executes(c -> setTime(c, parseTime(StringArgumentType.getString(c, "time")), true)))));
		dispatcher.register(m_82127_("setblock").requires(s -> s.m_6761_(2))
				.then(m_82129_("pos", BLOCK_POS).then(m_82129_("block", BLOCK_STATE).executes(Commands::setBlock))));
		dispatcher.register(m_82127_("fill").requires(s -> s.m_6761_(2)).then(m_82129_("from", BLOCK_POS).then(m_82129_("to", BLOCK_POS)
				.then(m_82129_("block", BLOCK_STATE).executes(c -> fill(c, false)).then(m_82127_("hollow").executes(c -> fill(c, true)))))));
		SummonCommand.register(dispatcher);
		KillCommand.register(dispatcher);
		PlaySoundCommand.register(dispatcher);
		TeleportCommand.register(dispatcher);
		GiveCommand.register(dispatcher);
		TeleportCommand.registerFacing(dispatcher);
		dispatcher.register(m_82127_("execute").requires(s -> s.m_6761_(2)).then(m_82129_("chain", StringArgumentType.greedyString()).executes(this::execute)));
		dispatcher.register(m_82127_("gamerule").requires(s -> s.m_6761_(2)).then(m_82129_("rule", StringArgumentType.word()).executes(c -> gameRule(c, null))
				.then(m_82129_("value", StringArgumentType.word()).executes(c -> gameRule(c, StringArgumentType.getString(c, "value"))))));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return m_82127_(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() {
		return dispatcher;
	}

	public int m_230957_(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		try {
			return dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
		}
		return 0;
	}

	public int performPrefixedCommand(CommandSourceStack source, String command) {
		return m_230957_(source, command);
	}

	private static long parseTime(String text) throws CommandSyntaxException {
		switch (text) {
			case "day":
				return 1000;
			case "noon":
				return 6000;
			case "night":
				return 13000;
			case "midnight":
				return 18000;
		}
		try {
			char unit = text.charAt(text.length() - 1);
			int scale = unit == 'd' ? 24000 : unit == 's' ? 20 : 1;
			String digits = Character.isDigit(unit) ? text : text.substring(0, text.length() - 1);
			return Math.round(Double.parseDouble(digits) * scale);
		} catch (RuntimeException e) {
			throw new SimpleCommandExceptionType(new LiteralMessage("Invalid unit")).create();
		}
	}

	private static int setTime(CommandContext<CommandSourceStack> c, long value, boolean add) {
		long shown = value;
		for (ServerLevel level : c.getSource().m_81377_().m_129785_()) {
			long time = add ? level.m_46468_() + value : value;
			level.m_8615_(time);
			shown = time;
		}
		long result = shown % 24000;
		c.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + (add ? result : value)), true);
		return (int) result;
	}

	private static CommandSyntaxException error(String message) {
		return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
	}

	// Three block coordinates, each a whole number or ~ with an optional offset from the source's position.
	private static Function<CommandSourceStack, BlockPos> readBlockPos(StringReader reader) throws CommandSyntaxException {
		double[] value = new double[3];
		boolean[] relative = new boolean[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0 && (!reader.canRead() || reader.read() != ' ') || !reader.canRead())
				throw new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)")).createWithContext(reader);
			relative[i] = reader.peek() == '~';
			if (relative[i])
				reader.skip();
			value[i] = !relative[i] ? reader.readInt() : reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
		}
		return s -> BlockPos.m_274561_(value[0] + (relative[0] ? s.m_81371_().f_82479_ : 0), value[1] + (relative[1] ? s.m_81371_().f_82480_ : 0),
				value[2] + (relative[2] ? s.m_81371_().f_82481_ : 0));
	}

	// A block position as a command would read it for the source, e.g. "~ ~-1 5".
	public static BlockPos blockPos(String text, CommandSourceStack source) throws CommandSyntaxException {
		StringReader reader = new StringReader(text.trim());
		BlockPos pos = readBlockPos(reader).apply(source);
		if (reader.canRead())
			throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
		return pos;
	}

	@SuppressWarnings("unchecked")
	private static BlockPos loadedPos(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException {
		BlockPos pos = ((Function<CommandSourceStack, BlockPos>) c.getArgument(name, Function.class)).apply(c.getSource());
		if (pos.m_123342_() < -64 || pos.m_123342_() >= 320)
			throw error("That position is out of this world!");
		return pos;
	}

	private static int setBlock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		BlockPos pos = loadedPos(c, "pos");
		if (!c.getSource().m_81372_().m_7731_(pos, c.getArgument("block", BlockState.class), 2))
			throw error("Could not set the block");
		c.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123344_()), true);
		return 1;
	}

	// Hollow keeps the given block on the outer shell and fills the inside with air.
	private static int fill(CommandContext<CommandSourceStack> c, boolean hollow) throws CommandSyntaxException {
		BlockPos a = loadedPos(c, "from"), b = loadedPos(c, "to");
		int x1 = Math.min(a.m_123341_(), b.m_123341_()), y1 = Math.min(a.m_123342_(), b.m_123342_()), z1 = Math.min(a.m_123343_(), b.m_123343_());
		int x2 = Math.max(a.m_123341_(), b.m_123341_()), y2 = Math.max(a.m_123342_(), b.m_123342_()), z2 = Math.max(a.m_123343_(), b.m_123343_());
		long volume = (long) (x2 - x1 + 1) * (y2 - y1 + 1) * (z2 - z1 + 1);
		if (volume > 32768)
			throw error("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
		BlockState state = c.getArgument("block", BlockState.class);
		int count = 0;
		for (BlockPos p : BlockPos.m_121976_(x1, y1, z1, x2, y2, z2)) {
			boolean shell = p.m_123341_() == x1 || p.m_123341_() == x2 || p.m_123342_() == y1 || p.m_123342_() == y2 || p.m_123343_() == z1 || p.m_123343_() == z2;
			if (c.getSource().m_81372_().m_7731_(p, !hollow || shell ? state : Blocks.f_50016_.m_49966_(), 2))
				count++;
		}
		if (count == 0)
			throw error("No blocks were filled");
		int filled = count;
		c.getSource().m_288197_(() -> Component.m_237113_("Successfully filled " + filled + " block(s)"), true);
		return filled;
	}

	// execute (as <targets> | at <targets>)... run <command>: "as" makes each target the source's entity, "at" moves the
	// source to each target's position, rotation and level; the command then runs once per source.
	private int execute(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		StringReader reader = new StringReader(StringArgumentType.getString(c, "chain"));
		List<CommandSourceStack> sources = List.of(c.getSource());
		while (reader.canRead()) {
			String step = reader.readUnquotedString();
			reader.skipWhitespace();
			if (step.equals("run")) {
				int result = 0;
				for (CommandSourceStack source : sources)
					result += dispatcher.execute(reader.getRemaining(), source);
				return result;
			}
			if (!step.equals("as") && !step.equals("at"))
				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
			EntityArgument.Selector selector = EntityArgument.m_91460_().parse(reader);
			reader.skipWhitespace();
			List<CommandSourceStack> next = new ArrayList<>();
			for (CommandSourceStack source : sources)
				for (Entity e : selector.find(source))
					next.add(step.equals("as") ? source.with(e, source.m_81371_(), source.m_81376_(), source.m_81372_()) : source.with(source.m_81373_(), e.m_20182_(), e.m_20155_(), (ServerLevel) e.m_9236_()));
			sources = next;
		}
		throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
	}

	// The server's game rules by name, each with its value as text; players see command feedback only while sendCommandFeedback is true.
	public final Map<String, String> gameRules = new HashMap<>(Map.of("sendCommandFeedback", "true"));

	private int gameRule(CommandContext<CommandSourceStack> c, String value) throws CommandSyntaxException {
		String rule = StringArgumentType.getString(c, "rule");
		if (!gameRules.containsKey(rule))
			throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
		if (value != null && !value.equals("true") && !value.equals("false"))
			throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidBool().create(value);
		if (value != null)
			gameRules.put(rule, value);
		String shown = gameRules.get(rule);
		c.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + rule + (value != null ? " is now set to: " : " is currently set to: ") + shown), true);
		return shown.equals("true") ? 1 : 0;
	}
}
