/*
 * Removes the given entity when the server level already holds any other entity of the three
 * stalker types, and does nothing on a non-server level or for null.
 */
package net.mcreator.thestalker.procedures;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.entity.StalkerWatchingEntity;
import net.mcreator.thestalker.entity.TormentorEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class NoMoreThanOneProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof ServerLevel serverLevel) {
			int count = 0;
			for (Entity iterator : serverLevel.m_8583_()) {
				// Matching UUIDs skip the entity itself so it does not count itself.
				if (iterator.m_20148_().equals(entity.m_20148_())) {
				} else if (iterator instanceof StalkerEntity
						|| iterator instanceof StalkerWatchingEntity
						|| iterator instanceof TormentorEntity) {
					count++;
				}
			}
			// A single other match is enough for the entity to be removed.
			if (count >= 1) {
				entity.m_146870_();
			}
		}
	}
}
