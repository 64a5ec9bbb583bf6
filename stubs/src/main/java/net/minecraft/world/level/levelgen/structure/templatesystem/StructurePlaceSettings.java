// Stand-in for Minecraft 1.20.1's StructurePlaceSettings: how a template is placed; only unturned, unmirrored placing is modelled, so rotation and mirror are not kept.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
	public StructurePlaceSettings m_74379_(Rotation rotation) {
		return this;
	}

	public StructurePlaceSettings m_74377_(Mirror mirror) {
		return this;
	}
}
