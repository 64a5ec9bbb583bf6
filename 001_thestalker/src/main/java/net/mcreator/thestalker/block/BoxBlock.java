package net.mcreator.thestalker.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A delivered package. DoorGiftProcedure opens it on right-click; the computer's shop places it.
 */
public class BoxBlock extends Block {
	public BoxBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(1f, 10f));
	}
}
