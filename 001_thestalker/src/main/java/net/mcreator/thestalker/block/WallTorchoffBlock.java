/*
 * Unlit wall torch with no collision that breaks instantly. Its horizontal FACING, north by
 * default, is chosen at placement and decides where the 5-unit-deep outline sits. Rotation and
 * mirroring update FACING, so a rotated or mirrored structure keeps the torch against its wall.
 */
package net.mcreator.thestalker.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An unlit wall torch. FACING points away from the wall it hangs on, as a wall torch's does, so
 * MissionTurnTorchesOnProcedure can copy it both ways.
 */
public class WallTorchoffBlock extends Block {
	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

	public WallTorchoffBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(0f, 0f).m_60910_());
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(FACING)) {
			// The box hugs the edge opposite FACING. SOUTH gives z 0 to 5 against the north edge,
			// EAST gives x 0 to 5, and the default NORTH gives z 11 to 16.
			case SOUTH -> m_49796_(5.5, 3, 0, 10.5, 13, 5);
			case EAST -> m_49796_(0, 3, 5.5, 5, 13, 10.5);
			case WEST -> m_49796_(11, 3, 5.5, 16, 13, 10.5);
			default -> m_49796_(5.5, 3, 11, 10.5, 13, 16);
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(new Property[] { FACING });
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// FACING comes from the player's horizontal look, reversed, not from the clicked face.
		// Example: a player looking east places a WEST-facing torch whose outline sits on the
		// block's east edge.
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}
}
