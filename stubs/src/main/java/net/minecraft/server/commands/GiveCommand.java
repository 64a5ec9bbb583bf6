// Stand-in for Minecraft 1.20.1's GiveCommand: /give <targets> <item> [<count>], into each player's inventory, what does not fit dropped at their feet.
package net.minecraft.server.commands;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GiveCommand {
	private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));

	private static final ArgumentType<Item> ITEM = reader -> {
		int start = reader.getCursor();
		while (reader.canRead() && reader.peek() != ' ')
			reader.skip();
		String id = reader.getString().substring(start, reader.getCursor());
		// A malformed id throws IllegalArgumentException here, where the game reports a command
		// syntax error.
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
		if (item == null)
			throw UNKNOWN.createWithContext(reader, id);
		return item;
	};

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2)).then(Commands.m_82129_("targets", EntityArgument.m_91460_()).then(Commands.m_82129_("item", ITEM)
				.executes(c -> give(c, 1)).then(Commands.m_82129_("count", IntegerArgumentType.integer(1)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
	}

	private static int give(CommandContext<CommandSourceStack> c, int count) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
		Item item = c.getArgument("item", Item.class);
		Collection<? extends Entity> targets = EntityArgument.m_91461_(c, "targets");
		for (Entity e : targets)
			if (e instanceof Player player) {
				// One stack of the whole count, even above the item's stack size; the game splits
				// it into full stacks and refuses more than 100 stacks' worth.
				ItemStack stack = new ItemStack(item, count);
				if (!player.m_150109_().m_36054_(stack))
					player.m_36176_(stack, false);
			}
		String who = targets.size() == 1 ? targets.iterator().next().m_5446_().getString() : targets.size() + " players";
		c.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + new ItemStack(item).m_41786_().getString() + "] to " + who), true);
		return targets.size();
	}
}
