/*
 * Defines a camera block whose only state is a horizontal FACING value. Placement, rotation and
 * mirroring all rewrite FACING, and the outline method reads it to pick one of four box groups, so
 * each change of orientation keeps the outline in step with the model.
 */
package net.mcreator.thestalker.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CameraBlock extends Block {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public CameraBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(0f, 10).m_60910_()
                .m_60955_().m_60924_((bs, br, bp) -> false));
        // FACING must be added by m_7926_ before this runs, or setting it here would fail; a new
        // block defaults to NORTH.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // This shape is fixed for every facing, unlike the FACING-dependent shape from m_5940_
        // below.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Each case is roughly the same five boxes on a 0–16 grid, turned a quarter step per
        // direction.
        switch (state.m_61143_(FACING)) {
            case NORTH:
                // NORTH puts the plate at z 15–16 and the main box at x 6.5–9.5, z 6.8–12.8; EAST
                // maps these to a plate at x 0–1 and a main box at x 3.2–9.2, z 6.5–9.5.
                return Shapes.m_83124_(m_49796_(6.5, 8.1, 6.8, 9.5, 11.1, 12.8),
                        new VoxelShape[] { m_49796_(6, 6, 15, 10, 10, 16), m_49796_(7.2, 7.3, 13.5, 8.7, 8.8, 15),
                                m_49796_(7.2, 8.1, 12.8, 8.7, 9.6, 14.3), m_49796_(7.2, 8.8, 12, 8.7, 10.3, 13.5) });
            case EAST:
                return Shapes.m_83124_(m_49796_(3.2, 8.1, 6.5, 9.2, 11.1, 9.5),
                        new VoxelShape[] { m_49796_(0, 6, 6, 1, 10, 10), m_49796_(1, 7.3, 7.2, 2.5, 8.8, 8.7),
                                m_49796_(1.7, 8.1, 7.2, 3.2, 9.6, 8.7), m_49796_(2.5, 8.8, 7.2, 4, 10.3, 8.7) });
            case WEST:
                return Shapes.m_83124_(m_49796_(6.8, 8.1, 6.5, 12.8, 11.1, 9.5),
                        new VoxelShape[] { m_49796_(15, 6, 6, 16, 10, 10), m_49796_(13.5, 7.3, 7.3, 15, 8.8, 8.8),
                                m_49796_(12.8, 8.1, 7.3, 14.3, 9.6, 8.8), m_49796_(12, 8.8, 7.3, 13.5, 10.3, 8.8) });
            // SOUTH falls here and mirrors NORTH: the plate sits at z 0–1 and the main box at z
            // 3.2–9.2.
            default:
                return Shapes.m_83124_(m_49796_(6.5, 8.1, 3.2, 9.5, 11.1, 9.2),
                        new VoxelShape[] { m_49796_(6, 6, 0, 10, 10, 1), m_49796_(7.3, 7.3, 1, 8.8, 8.8, 2.5),
                                m_49796_(7.3, 8.1, 1.7, 8.8, 9.6, 3.2), m_49796_(7.3, 8.8, 2.5, 8.8, 10.3, 4) });
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(new Property[] { FACING });
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is the context's horizontal direction passed through m_122424_, and it decides
        // which shape case the placed block uses.
        return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Keeps FACING, and with it the outline, consistent when a structure is rotated.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // Mirroring is applied as the rotation that m_54846_ derives from the current facing.
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }
}
