// Stand-in for Forge 1.20.1's ForgeSpawnEggItem: a spawn egg for a modded entity type; used on a block it puts one on the clicked face.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ForgeSpawnEggItem extends Item {
	private final Supplier<? extends EntityType<? extends Mob>> type;

	/**
	 * Both colours are accepted and dropped, while Forge's egg keeps them for tinting.
	 */
	public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
		super(props);
		this.type = type;
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		if (!(level instanceof ServerLevel))
			return InteractionResult.SUCCESS;
		BlockPos clicked = context.m_8083_();
		BlockPos pos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(context.m_43719_());
		// The entity is made and added directly, without the spawn-egg path: no spawner-block
		// check, no spawn setup and no height offset.
		Entity entity = type.get().m_20615_(level);
		if (entity == null)
			return InteractionResult.FAIL;
		entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
		level.m_7967_(entity);
		Player player = context.m_43723_();
		if (player == null || !player.m_150110_().f_35937_)
			context.m_43722_().m_41774_(1);
		return InteractionResult.CONSUME;
	}
}
