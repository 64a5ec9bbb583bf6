// Stand-in for Minecraft 1.20.1's JukeboxBlock: holds a record (HAS_RECORD); using it with one inside takes the record out.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public class JukeboxBlock extends Block {
	public static final BooleanProperty f_54254_ = BooleanProperty.m_61465_("has_record");

	public JukeboxBlock(Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_54254_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54254_);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!state.m_61143_(f_54254_))
			return InteractionResult.PASS;
		if (!level.f_46443_ && level.m_7702_(pos) instanceof JukeboxBlockEntity jukebox)
			jukebox.popOutRecord();
		// When has_record is set but no jukebox block entity stands at pos, this stub still
		// returns a sided success, whereas the game's jukebox returns PASS in that case.
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
