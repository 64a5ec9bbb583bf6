// Stand-in for Minecraft 1.20.1's StructureTemplate: a template's size and blocks (palette states, positions, block entity NBT), placed at an offset.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
	private final Vec3i size;
	private final List<StructureBlockInfo> blocks = new ArrayList<>();

	public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {
	}

	// The game's structure NBT: size [x, y, z], palette [{Name, Properties}], blocks [{state, pos, nbt}].
	StructureTemplate(CompoundTag tag) {
		ListTag size = tag.m_128437_("size", Tag.TAG_INT);
		this.size = new Vec3i(size.m_128763_(0), size.m_128763_(1), size.m_128763_(2));
		ListTag palette = tag.m_128437_("palette", Tag.TAG_COMPOUND);
		List<BlockState> states = new ArrayList<>();
		for (int i = 0; i < palette.size(); i++) {
			CompoundTag entry = palette.m_128728_(i), props = entry.m_128469_("Properties");
			String text = entry.m_128461_("Name") + (props.m_128456_() ? "" : props.m_128431_().stream().map(k -> k + "=" + props.m_128461_(k)).collect(Collectors.joining(",", "[", "]")));
			try {
				states.add(BlockStateParser.parse(text));
			} catch (CommandSyntaxException e) {
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		ListTag list = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag block = list.m_128728_(i);
			ListTag pos = block.m_128437_("pos", Tag.TAG_INT);
			blocks.add(new StructureBlockInfo(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)), states.get(block.m_128451_("state")),
					block.m_128441_("nbt") ? block.m_128469_("nbt") : null));
		}
	}

	public Vec3i m_163801_() {
		return size;
	}

	// The blocks of that kind, at their places in the level when the template's corner is at offset.
	public List<StructureBlockInfo> m_74603_(BlockPos offset, StructurePlaceSettings settings, Block block) {
		List<StructureBlockInfo> found = new ArrayList<>();
		for (StructureBlockInfo info : blocks)
			if (info.f_74676_().m_60713_(block))
				found.add(new StructureBlockInfo(at(info, offset), info.f_74676_(), info.f_74677_()));
		return found;
	}

	// Sets each block with its corner at offset; a block entity then reads the block's NBT.
	public boolean m_230328_(ServerLevel level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		for (StructureBlockInfo info : blocks) {
			BlockPos pos = at(info, offset);
			level.m_7731_(pos, info.f_74676_(), flags);
			BlockEntity entity = level.m_7702_(pos);
			if (info.f_74677_() != null && entity != null)
				entity.m_142466_(info.f_74677_());
		}
		return !blocks.isEmpty();
	}

	private static BlockPos at(StructureBlockInfo info, BlockPos offset) {
		return info.f_74675_().m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
	}
}
