// Stand-in for Minecraft 1.20.1's JukeboxBlockEntity: the record in a jukebox; putting one in (a music disc by its tag) plays its sound, taking it out stops it.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;

public class JukeboxBlockEntity extends BlockEntity {
	private ItemStack record = ItemStack.f_41583_;

	public JukeboxBlockEntity(BlockPos pos, BlockState state) {
		super(pos, state);
	}

	public ItemStack getRecord() {
		return record;
	}

	// Only an item in #minecraft:music_discs goes in; any other leaves the jukebox empty.
	public void setRecord(ItemStack stack) {
		if (!stack.m_204117_(ItemTags.f_13158_))
			return;
		record = stack;
		f_58857_.m_46597_(f_58858_, f_58857_.m_8055_(f_58858_).m_61124_(JukeboxBlock.f_54254_, true));
		if (stack.m_41720_() instanceof RecordItem disc)
			f_58857_.m_6263_(null, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, disc.getSound(), SoundSource.RECORDS, 4.0F, 1.0F);
	}

	public void popOutRecord() {
		if (record.m_41720_() instanceof RecordItem disc && f_58857_ instanceof ServerLevel level)
			for (ServerPlayer player : level.m_6907_())
				player.f_8906_.m_9829_(new ClientboundStopSoundPacket(disc.getSound().m_11660_(), SoundSource.RECORDS));
		f_58857_.m_7967_(new ItemEntity(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 1.0, f_58858_.m_123343_() + 0.5, record));
		record = ItemStack.f_41583_;
		f_58857_.m_46597_(f_58858_, f_58857_.m_8055_(f_58858_).m_61124_(JukeboxBlock.f_54254_, false));
	}
}
