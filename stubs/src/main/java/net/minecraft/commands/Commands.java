// Stand-in for Minecraft 1.20.1's Commands: the server's dispatcher, the vanilla commands the mod and a player need, and running a command line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2))
				.then(m_82127_("set").then(m_82129_("time", StringArgumentType.word()).executes(c -> setTime(c, parseTime(StringArgumentType.getString(c, "time")), false))))
				.then(m_82127_("add").then(m_82129_("time", StringArgumentType.word()).executes(c -> setTime(c, parseTime(StringArgumentType.getString(c, "time")), true)))));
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
}
