// Stand-in for Minecraft 1.20.1's BedBlock: one half (head or foot) of a bed; the head lies the way the bed faces from the foot.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BedBlock extends HorizontalDirectionalBlock {
	public static final EnumProperty<BedPart> f_49440_ = EnumProperty.m_61587_("part", BedPart.class);
	public static final BooleanProperty f_49441_ = BooleanProperty.m_61465_("occupied");

	public BedBlock(Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_54117_, Direction.NORTH).m_61124_(f_49440_, BedPart.FOOT).m_61124_(f_49441_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54117_, f_49440_, f_49441_);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return m_49796_(0, 0, 0, 16, 9, 16);
	}

	// The other half goes with this one.
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// The game clears the other half through its shape update when a neighbour changes, not on
		// removal as this stub does.
		Direction facing = state.m_61143_(f_54117_);
		BlockPos other = pos.m_121945_(state.m_61143_(f_49440_) == BedPart.FOOT ? facing : facing.m_122424_());
		BlockState half = level.m_8055_(other);
		if (!newState.m_60713_(this) && half.m_60713_(this) && half.m_61143_(f_49440_) != state.m_61143_(f_49440_))
			level.m_7731_(other, Blocks.f_50016_.m_49966_(), 3);
	}
}
