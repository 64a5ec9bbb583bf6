// Stand-in for Minecraft 1.20.1's Vec3Argument: three coordinates, each absolute or relative to the source (~); a whole x or z is taken as the centre of its block.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
	private static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));

	public record Coordinates(double[] values, boolean[] relative) {
		public Vec3 at(Vec3 origin) {
			return new Vec3(values[0] + (relative[0] ? origin.f_82479_ : 0), values[1] + (relative[1] ? origin.f_82480_ : 0), values[2] + (relative[2] ? origin.f_82481_ : 0));
		}
	}

	public static Vec3Argument m_120841_() {
		return new Vec3Argument();
	}

	public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
		return context.getArgument(name, Coordinates.class).at(context.getSource().m_81371_());
	}

	@Override
	public Coordinates parse(StringReader reader) throws CommandSyntaxException {
		double[] values = new double[3];
		boolean[] relative = new boolean[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0 && !(reader.canRead() && reader.read() == ' '))
				throw INCOMPLETE.createWithContext(reader);
			if (!reader.canRead())
				throw INCOMPLETE.createWithContext(reader);
			// Only ~ marks a relative coordinate here. The game's argument also accepts ^ local
			// coordinates, but in this stub a ^ falls through to readDouble and fails to parse.
			relative[i] = reader.peek() == '~';
			if (relative[i])
				reader.skip();
			if (relative[i] && (!reader.canRead() || reader.peek() == ' '))
				continue;
			int start = reader.getCursor();
			values[i] = reader.readDouble();
			if (!relative[i] && i != 1 && reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0)
				values[i] += 0.5;
		}
		return new Coordinates(values, relative);
	}
}
