// Stand-in for Minecraft 1.20.1's PlaySoundCommand: /playsound <sound> <source> <targets> [<pos>] [<volume>] [<pitch>] [<minVolume>], heard by each target player in range (16 blocks, or 16 times a volume above 1; farther at minVolume when that is above 0).
package net.minecraft.server.commands;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.client.main.Output;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PlaySoundCommand {
	private static final SimpleCommandExceptionType TOO_FAR = new SimpleCommandExceptionType(new LiteralMessage("The sound is too far away to be heard"));
	/**
	 * No bounds here; the game holds volume at 0 or more, pitch to 0–2 and minVolume to 0–1.
	 */
	private static final ArgumentType<Float> FLOAT = reader -> reader.readFloat();
	private static final ArgumentType<ResourceLocation> ID = reader -> {
		int start = reader.getCursor();
		while (reader.canRead() && reader.peek() != ' ')
			reader.skip();
		try {
			return new ResourceLocation(reader.getString().substring(start, reader.getCursor()));
		} catch (IllegalArgumentException e) {
			throw new SimpleCommandExceptionType(new LiteralMessage(e.getMessage())).create();
		}
	};

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		ArgumentBuilder<CommandSourceStack, ?> sound = Commands.m_82129_("sound", ID);
		for (String source : new String[] {"master", "music", "record", "weather", "block", "hostile", "neutral", "player", "ambient", "voice"})
			sound.then(Commands.m_82127_(source).then(Commands.m_82129_("targets", EntityArgument.m_91460_()).executes(PlaySoundCommand::play)
					.then(Commands.m_82129_("pos", Vec3Argument.m_120841_()).executes(PlaySoundCommand::play).then(Commands.m_82129_("volume", FLOAT).executes(PlaySoundCommand::play)
							.then(Commands.m_82129_("pitch", FLOAT).executes(PlaySoundCommand::play).then(Commands.m_82129_("minVolume", FLOAT).executes(PlaySoundCommand::play)))))));
		dispatcher.register(Commands.m_82127_("playsound").requires(s -> s.m_6761_(2)).then(sound));
	}

	private static float arg(CommandContext<CommandSourceStack> c, String name, float otherwise) {
		try {
			return c.getArgument(name, Float.class);
		} catch (IllegalArgumentException e) {
			return otherwise;
		}
	}

	private static int play(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		ResourceLocation id = c.getArgument("sound", ResourceLocation.class);
		Collection<? extends Entity> targets = EntityArgument.m_91461_(c, "targets");
		Vec3 pos;
		try {
			pos = Vec3Argument.m_120844_(c, "pos");
		} catch (IllegalArgumentException e) {
			pos = c.getSource().m_81371_();
		}
		float volume = arg(c, "volume", 1.0F), minVolume = arg(c, "minVolume", 0.0F);
		double range = volume > 1.0F ? volume * 16.0 : 16.0;
		int heard = 0;
		for (Entity target : targets) {
			if (!(target instanceof ServerPlayer player))
				continue;
			Vec3 at = pos;
			double distance = player.m_20182_().distanceTo(pos);
			if (distance > range) {
				if (minVolume <= 0.0F)
					continue;
				at = player.m_20182_().m_82549_(pos.m_82546_(player.m_20182_()).m_82490_(2.0 / distance));
			}
			// Nothing is sent to the player and volume and pitch are not shown; the game sends
			// each player a sound packet carrying them, with minVolume as the volume when out of
			// range.
			Output.line("[sound] " + id + " at " + Output.at(at.f_82479_, at.f_82480_, at.f_82481_));
			heard++;
		}
		if (heard == 0)
			throw TOO_FAR.create();
		String who = targets.size() == 1 ? targets.iterator().next().m_5446_().getString() : targets.size() + " players";
		c.getSource().m_288197_(() -> Component.m_237113_("Played sound " + id + " to " + who), true);
		return heard;
	}
}
