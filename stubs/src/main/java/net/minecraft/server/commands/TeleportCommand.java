// Stand-in for Minecraft 1.20.1's TeleportCommand: /tp (or /teleport) [<targets>] <location> [facing <position>], each target moved there keeping its rotation or turned to face the position.
package net.minecraft.server.commands;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class TeleportCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		for (String name : new String[] {"tp", "teleport"})
			dispatcher.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2))
					.then(Commands.m_82129_("location", Vec3Argument.m_120841_()).executes(c -> teleport(c.getSource(), List.of(c.getSource().m_81375_()), Vec3Argument.m_120844_(c, "location"))))
					.then(Commands.m_82129_("targets", EntityArgument.m_91460_()).then(Commands.m_82129_("location", Vec3Argument.m_120841_())
							.executes(c -> teleport(c.getSource(), EntityArgument.m_91461_(c, "targets"), Vec3Argument.m_120844_(c, "location"))))));
	}

	private static int teleport(CommandSourceStack source, Collection<? extends Entity> targets, Vec3 to) {
		// Only the position changes here; the game also refuses a position outside spawnable
		// bounds and, unless the entity is flying with an elytra, zeroes its vertical motion and
		// puts it on the ground.
		for (Entity e : targets)
			e.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
		String where = String.format(Locale.ROOT, "%f, %f, %f", to.f_82479_, to.f_82480_, to.f_82481_);
		String what = targets.size() == 1 ? targets.iterator().next().m_5446_().getString() : targets.size() + " entities";
		source.m_288197_(() -> Component.m_237113_("Teleported " + what + " to " + where), true);
		return targets.size();
	}

	// tp <targets> <location> facing <position>: each target moved there, then turned so that from its feet it looks at the position.
	public static void registerFacing(CommandDispatcher<CommandSourceStack> dispatcher) {
		for (String name : new String[] {"tp", "teleport"})
			dispatcher.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2)).then(Commands.m_82129_("targets", EntityArgument.m_91460_()).then(Commands.m_82129_("location", Vec3Argument.m_120841_())
					.then(Commands.m_82127_("facing").then(Commands.m_82129_("facingLocation", Vec3Argument.m_120841_()).executes(c -> {
						Collection<? extends Entity> targets = EntityArgument.m_91461_(c, "targets");
						int count = teleport(c.getSource(), targets, Vec3Argument.m_120844_(c, "location"));
						Vec3 at = Vec3Argument.m_120844_(c, "facingLocation");
						for (Entity e : targets) {
							double dx = at.f_82479_ - e.m_20185_(), dy = at.f_82480_ - e.m_20186_(), dz = at.f_82481_ - e.m_20189_();
							float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
							e.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), yaw < -180.0F ? yaw + 360.0F : yaw, (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
							if (e instanceof LivingEntity living)
								living.m_5616_(e.m_146908_());
						}
						return count;
					}))))));
	}
}
