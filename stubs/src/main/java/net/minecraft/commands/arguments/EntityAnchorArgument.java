// Stand-in for Minecraft 1.20.1's EntityAnchorArgument: the part of an entity (feet or eyes) a look is measured from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
	public enum Anchor {
		FEET, EYES
	}
}
