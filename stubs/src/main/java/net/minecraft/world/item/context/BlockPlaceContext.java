// Stand-in for Minecraft 1.20.1's BlockPlaceContext: where a block used on a face goes (the clicked block if it can be replaced, else the one beside that face).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos pos;
	private final boolean replaceClicked;

	public BlockPlaceContext(UseOnContext context) {
		super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hit);
		replaceClicked = m_43725_().m_8055_(hit.m_82425_()).m_247087_();
		pos = replaceClicked ? hit.m_82425_() : hit.m_82425_().m_121945_(hit.m_82434_());
	}

	@Override
	public BlockPos m_8083_() {
		return pos;
	}

	public boolean m_7059_() {
		return replaceClicked || m_43725_().m_8055_(pos).m_247087_();
	}
}
