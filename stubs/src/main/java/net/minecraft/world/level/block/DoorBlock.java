// Stand-in for Minecraft 1.20.1's DoorBlock: one half of a door, a thin slab on its facing side, turned aside when open.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
	public static final DirectionProperty f_52726_ = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty f_52727_ = BooleanProperty.m_61465_("open");
	public static final EnumProperty<DoorHingeSide> f_52728_ = EnumProperty.m_61587_("hinge", DoorHingeSide.class);
	public static final BooleanProperty f_52729_ = BooleanProperty.m_61465_("powered");
	public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);

	public DoorBlock(Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_52726_, Direction.NORTH).m_61124_(f_52727_, false).m_61124_(f_52728_, DoorHingeSide.LEFT)
				.m_61124_(f_52729_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_52730_, f_52726_, f_52727_, f_52728_, f_52729_);
	}

	// Closed, the door lies against the side it faces away from; open, it swings against the side
	// away from its hinge.
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction facing = state.m_61143_(f_52726_);
		if (state.m_61143_(f_52727_))
			facing = state.m_61143_(f_52728_) == DoorHingeSide.RIGHT ? facing.m_122428_() : facing.m_122427_();
		return switch (facing) {
			case NORTH -> m_49796_(0, 0, 13, 16, 16, 16);
			case SOUTH -> m_49796_(0, 0, 0, 16, 16, 3);
			case WEST -> m_49796_(13, 0, 0, 16, 16, 16);
			default -> m_49796_(0, 0, 0, 3, 16, 16);
		};
	}

	// As the game's shape update does: the other half of the door takes this half's facing, open,
	// hinge and powered values, and goes when this half goes.
	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
		BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
		BlockState half = level.m_8055_(other);
		if (half.m_60713_(this) && half.m_61143_(f_52730_) != state.m_61143_(f_52730_))
			level.m_7731_(other, half.m_61124_(f_52726_, state.m_61143_(f_52726_)).m_61124_(f_52727_, state.m_61143_(f_52727_))
					.m_61124_(f_52728_, state.m_61143_(f_52728_)).m_61124_(f_52729_, state.m_61143_(f_52729_)), 3);
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
		BlockState half = level.m_8055_(other);
		if (!newState.m_60713_(this) && half.m_60713_(this) && half.m_61143_(f_52730_) != state.m_61143_(f_52730_))
			level.m_7731_(other, Blocks.f_50016_.m_49966_(), 3);
	}

	// Opens or shuts the door (the other half follows) when it is not so already.
	public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
		if (state.m_60713_(this) && state.m_61143_(f_52727_) != open)
			level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
	}

	// A hand opens or shuts it (the other half follows); the door's sound is not modelled.
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		level.m_7731_(pos, state.m_61124_(f_52727_, !state.m_61143_(f_52727_)), 10);
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
