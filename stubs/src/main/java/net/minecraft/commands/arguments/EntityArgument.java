// Stand-in for Minecraft 1.20.1's EntityArgument and EntitySelector: @s, @p, @a or @e, with [type=...,tag=...] options (each may be negated with !), or a player's name.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
	private static final SimpleCommandExceptionType NOT_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No entity was found"));
	private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(s -> new LiteralMessage("Unknown selector type '" + s + "'"));
	private static final DynamicCommandExceptionType UNKNOWN_OPTION = new DynamicCommandExceptionType(s -> new LiteralMessage("Unknown option '" + s + "'"));
	private static final DynamicCommandExceptionType UNKNOWN_TYPE = new DynamicCommandExceptionType(s -> new LiteralMessage("Invalid or unknown entity type '" + s + "'"));

	public record Selector(char kind, String name, Predicate<Entity> filter) {
		public List<Entity> find(CommandSourceStack source) {
			List<Entity> found = new ArrayList<>();
			if (kind == 's') {
				if (source.m_81373_() != null && filter.test(source.m_81373_()))
					found.add(source.m_81373_());
				return found;
			}
			for (ServerLevel level : source.m_81377_().m_129785_())
				for (Entity e : level.entities())
					if (!e.m_213877_() && (kind == 'e' || e instanceof Player && (name == null || e.describe().equals(name)) && (kind != 'p' || level == source.m_81372_())) && filter.test(e))
						found.add(e);
			if (kind == 'p' && !found.isEmpty())
				return List.of(found.stream().min(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(source.m_81371_()))).get());
			return found;
		}
	}

	public static EntityArgument m_91460_() {
		return new EntityArgument();
	}

	public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		List<Entity> found = context.getArgument(name, Selector.class).find(context.getSource());
		if (found.isEmpty())
			throw NOT_FOUND.create();
		return found;
	}

	@Override
	public Selector parse(StringReader reader) throws CommandSyntaxException {
		// A plain word is matched only against players, by describe(). The game also reads a UUID
		// in this position and can then match any entity with that UUID.
		if (!reader.canRead() || reader.peek() != '@')
			return new Selector('a', reader.readUnquotedString(), e -> true);
		reader.skip();
		char kind = reader.canRead() ? reader.read() : ' ';
		if ("spae".indexOf(kind) < 0)
			throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + kind);
		Predicate<Entity> filter = e -> true;
		if (reader.canRead() && reader.peek() == '[') {
			reader.skip();
			// Only the type and tag options are read here. The game's selector also takes options
			// such as limit, sort, distance and name, and in this stub each of those ends in the
			// Unknown option error.
			while (reader.canRead() && reader.peek() != ']') {
				String key = reader.readUnquotedString();
				reader.expect('=');
				boolean not = reader.canRead() && reader.peek() == '!';
				if (not)
					reader.skip();
				Predicate<Entity> test;
				if (key.equals("type")) {
					int start = reader.getCursor();
					while (reader.canRead() && (StringReader.isAllowedInUnquotedString(reader.peek()) || reader.peek() == ':' || reader.peek() == '/'))
						reader.skip();
					ResourceLocation id = new ResourceLocation(reader.getString().substring(start, reader.getCursor()));
					EntityType<?> type = id.equals(EntityType.f_20532_.id()) ? EntityType.f_20532_ : ForgeRegistries.ENTITY_TYPES.getValue(id);
					if (type == null)
						throw UNKNOWN_TYPE.createWithContext(reader, id.toString());
					test = e -> e.m_6095_() == type;
				} else if (key.equals("tag")) {
					String tag = reader.readUnquotedString();
					test = e -> tag.isEmpty() ? e.m_19880_().isEmpty() : e.m_19880_().contains(tag);
				} else {
					throw UNKNOWN_OPTION.createWithContext(reader, key);
				}
				filter = filter.and(not ? test.negate() : test);
				if (reader.canRead() && reader.peek() == ',')
					reader.skip();
			}
			reader.expect(']');
		}
		return new Selector(kind, null, filter);
	}
}
