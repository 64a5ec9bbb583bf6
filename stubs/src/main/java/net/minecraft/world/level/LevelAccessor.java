// Stand-in for Minecraft 1.20.1's LevelAccessor: a level as procedures see it, to read and change blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelAccessor extends BlockGetter {
	boolean m_5776_();

	boolean m_7731_(BlockPos pos, BlockState state, int flags);

	boolean m_46961_(BlockPos pos, boolean drop);

	boolean m_46859_(BlockPos pos);

	int m_6924_(Heightmap.Types type, int x, int z);

	boolean m_45527_(BlockPos pos);

	int m_45517_(LightLayer layer, BlockPos pos);

	void m_186460_(BlockPos pos, Block block, int delay);

	default int getBrightness(LightLayer layer, BlockPos pos) {
		return m_45517_(layer, pos);
	}

	void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

	default boolean isClientSide() {
		return m_5776_();
	}

	default void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_5594_(except, pos, sound, source, volume, pitch);
	}
}
