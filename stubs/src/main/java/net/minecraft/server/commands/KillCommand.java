// Stand-in for Minecraft 1.20.1's KillCommand: /kill [<targets>], each target killed (a living one through a generic kill that no invulnerability stops, others removed).
package net.minecraft.server.commands;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class KillCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("kill").requires(s -> s.m_6761_(2))
				.executes(c -> kill(c.getSource(), List.of(c.getSource().m_81375_())))
				.then(Commands.m_82129_("targets", EntityArgument.m_91460_()).executes(c -> kill(c.getSource(), EntityArgument.m_91461_(c, "targets")))));
	}

	private static int kill(CommandSourceStack source, Collection<? extends Entity> targets) {
		for (Entity e : targets) {
			// Other entities are discarded here rather than removed as killed, as the game's
			// Entity.kill does.
			if (e instanceof LivingEntity living)
				living.m_6469_(living.m_269291_().m_287172_(), Float.MAX_VALUE);
			else
				e.m_146870_();
		}
		String what = targets.size() == 1 ? targets.iterator().next().m_5446_().getString() : targets.size() + " entities";
		source.m_288197_(() -> Component.m_237113_("Killed " + what), true);
		return targets.size();
	}
}
