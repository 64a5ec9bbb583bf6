// Stand-in for Minecraft 1.20.1's BlockStateParser: reads and writes block states as ns:id[prop=value,...].
package net.minecraft.commands.arguments.blocks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockStateParser {
	public static String m_116769_(BlockState state) {
		Map<Property<?>, Comparable<?>> values = state.m_61148_();
		String id = String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
		return values.isEmpty() ? id : id + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + e.getKey().m_6940_(e.getValue()))
				.collect(Collectors.joining(",", "[", "]"));
	}

	public static BlockState parse(String text) throws CommandSyntaxException {
		StringReader reader = new StringReader(text.trim());
		BlockState state = parse(reader);
		if (reader.canRead())
			throw error("Expected whitespace to end one argument, but found trailing data", reader);
		return state;
	}

	/**
	 * Only a block id and an optional [property=value] list are read here. The game's parser also
	 * reads a #tag and, where allowed, a trailing {nbt}; this stub does not, so such input fails
	 * as an unknown block or as trailing data.
	 */
	public static BlockState parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		while (reader.canRead() && idChar(reader.peek()))
			reader.skip();
		String text = reader.getString().substring(start, reader.getCursor());
		ResourceLocation id = ResourceLocation.m_135820_(text);
		if (id == null || !ForgeRegistries.BLOCKS.containsKey(id)) {
			reader.setCursor(start);
			throw error("Unknown block type '" + text + "'", reader);
		}
		BlockState state = ForgeRegistries.BLOCKS.getValue(id).m_49966_();
		if (!reader.canRead() || reader.peek() != '[')
			return state;
		reader.skip();
		Set<String> seen = new HashSet<>();
		while (true) {
			reader.skipWhitespace();
			if (reader.canRead() && reader.peek() == ']' && seen.isEmpty())
				break;
			String name = reader.readString();
			Property<?> property = state.m_60734_().m_49965_().m_61081_(name);
			if (property == null)
				throw error("Block " + id + " does not have property '" + name + "'", reader);
			if (!seen.add(name))
				throw error("Property '" + name + "' can only be set once for block " + id, reader);
			reader.skipWhitespace();
			if (!reader.canRead() || reader.peek() != '=')
				throw error("Expected value for property '" + name + "' on block " + id, reader);
			reader.skip();
			reader.skipWhitespace();
			String value = reader.readString();
			state = with(state, property, value, id, reader);
			reader.skipWhitespace();
			if (reader.canRead() && reader.peek() == ',') {
				reader.skip();
				continue;
			}
			if (reader.canRead() && reader.peek() == ']')
				break;
			throw error("Expected closing ] for block state properties", reader);
		}
		reader.skip();
		return state;
	}

	private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value, ResourceLocation id, StringReader reader) throws CommandSyntaxException {
		T v = property.m_6215_(value).orElse(null);
		if (v == null)
			throw error("Block " + id + " does not accept '" + value + "' for " + property.m_61708_() + " property", reader);
		return state.m_61124_(property, v);
	}

	private static boolean idChar(char c) {
		return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || "_:/.-".indexOf(c) >= 0;
	}

	private static CommandSyntaxException error(String message, StringReader reader) {
		return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
	}
}
