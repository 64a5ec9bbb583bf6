// Stand-in for Minecraft 1.20.1's SummonCommand: /summon <entity> [<pos>] [<nbt>], the entity made by its type, set up from the NBT and placed at the position with the NBT's rotation.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SummonCommand {
	private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> new LiteralMessage("Can't find element '" + id + "' of type 'minecraft:entity_type'"));
	private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(new LiteralMessage("Unable to summon entity"));

	private static final ArgumentType<EntityType<?>> ENTITY_TYPE = reader -> {
		int start = reader.getCursor();
		while (reader.canRead() && reader.peek() != ' ')
			reader.skip();
		ResourceLocation id = new ResourceLocation(reader.getString().substring(start, reader.getCursor()));
		// Any registered type is accepted here; the game refuses types that cannot be summoned,
		// such as the player.
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
		if (type == null)
			throw UNKNOWN.createWithContext(reader, id);
		return type;
	};

	private static final ArgumentType<CompoundTag> NBT = reader -> {
		TagParser parser = new TagParser(reader.getString(), reader.getCursor());
		try {
			CompoundTag tag = parser.readStruct();
			reader.setCursor(parser.getCursor());
			return tag;
		} catch (IllegalArgumentException e) {
			throw new SimpleCommandExceptionType(new LiteralMessage(e.getMessage())).create();
		}
	};

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
				.then(Commands.m_82129_("entity", ENTITY_TYPE).executes(c -> spawn(c, c.getSource().m_81371_(), new CompoundTag()))
						.then(Commands.m_82129_("pos", Vec3Argument.m_120841_()).executes(c -> spawn(c, Vec3Argument.m_120844_(c, "pos"), new CompoundTag()))
								.then(Commands.m_82129_("nbt", NBT).executes(c -> spawn(c, Vec3Argument.m_120844_(c, "pos"), c.getArgument("nbt", CompoundTag.class)))))));
	}

	private static int spawn(CommandContext<CommandSourceStack> c, Vec3 pos, CompoundTag tag) throws CommandSyntaxException {
		Entity entity = c.getArgument("entity", EntityType.class).m_20615_(c.getSource().m_81372_());
		if (entity == null)
			throw FAILED.create();
		entity.m_20258_(tag);
		// No bounds check here; the game refuses a position outside the world's spawnable bounds
		// with "Invalid position for summon".
		entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, entity.m_146908_(), entity.m_146909_());
		// A mob summoned without NBT is set up as a spawn, which a FinalizeSpawn handler may refuse.
		if (tag.m_128456_() && !MobSpawnEvent.FinalizeSpawn.fire(entity, c.getSource().m_81372_(), MobSpawnType.COMMAND))
			throw FAILED.create();
		c.getSource().m_81372_().m_7967_(entity);
		c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + entity.m_5446_().getString()), true);
		return 1;
	}
}
