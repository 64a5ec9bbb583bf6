// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command, where, with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.client.main.Output;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Success feedback here ignores informAdmins, so operators are never told, and failures are
 * printed rather than sent to the source, unlike Minecraft; silent copies still suppress both.
 */
public class CommandSourceStack {
	private final CommandSource source;
	private final Vec3 position;
	private final Vec2 rotation;
	private final ServerLevel level;
	private final int permission;
	private final String textName;
	private final Component displayName;
	private final MinecraftServer server;
	private final Entity entity;
	private final boolean silent;

	public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, Entity entity) {
		this(source, position, rotation, level, permission, textName, displayName, server, entity, false);
	}

	private CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
		this.source = source;
		this.position = position;
		this.rotation = rotation;
		this.level = level;
		this.permission = permission;
		this.textName = textName;
		this.displayName = displayName;
		this.server = server;
		this.entity = entity;
		this.silent = silent;
	}

	public CommandSourceStack m_81325_(int permission) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}

	public CommandSourceStack m_81324_() {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, true);
	}

	public CommandSourceStack withEntity(Entity entity, Vec3 position, Vec2 rotation) {
		return new CommandSourceStack(source, position, rotation, (ServerLevel) entity.m_9236_(), permission, textName, displayName, server, entity, silent);
	}

	public boolean m_6761_(int level) {
		return permission >= level;
	}

	public Entity m_81373_() {
		return entity;
	}

	public Entity getEntity() {
		return m_81373_();
	}

	public ServerPlayer m_230896_() {
		return entity instanceof ServerPlayer p ? p : null;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer p)
			return p;
		throw new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here")).create();
	}

	public ServerLevel m_81372_() {
		return level;
	}

	public ServerLevel getLevel() {
		return m_81372_();
	}

	public Vec3 m_81371_() {
		return position;
	}

	public Vec2 m_81376_() {
		return rotation;
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public void m_288197_(Supplier<Component> message, boolean informAdmins) {
		if (!silent && source.m_6999_())
			source.m_213846_(message.get());
	}

	public void m_81352_(Component message) {
		if (!silent && source.m_7028_())
			Output.line("[command error] " + message.getString());
	}

	public boolean hasPermission(int level) {
		return m_6761_(level);
	}

	public CommandSourceStack with(Entity entity, Vec3 position, Vec2 rotation, ServerLevel level) {
		return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, silent);
	}
}
