// Stand-in for Forge 1.20.1's MobSpawnEvent and its FinalizeSpawn: fired on the server before a mob's spawn setup; a handler may cancel the setup or the spawn itself.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends Event {
	private final Mob mob;
	private final ServerLevel level;

	public MobSpawnEvent(Mob mob, ServerLevel level) {
		this.mob = mob;
		this.level = level;
	}

	public Mob getEntity() {
		return mob;
	}

	public ServerLevel getLevel() {
		return level;
	}

	@Cancelable
	public static class FinalizeSpawn extends MobSpawnEvent {
		private boolean spawnCancelled;

		public FinalizeSpawn(Mob mob, ServerLevel level) {
			super(mob, level);
		}

		public void setSpawnCancelled(boolean cancel) {
			spawnCancelled = cancel;
		}

		public boolean isSpawnCancelled() {
			return spawnCancelled;
		}

		// As Forge does when a mob is set up for spawning: false when a handler cancelled the spawn.
		public static boolean fire(Entity entity, ServerLevel level, MobSpawnType reason) {
			if (!(entity instanceof Mob mob))
				return true;
			FinalizeSpawn event = new FinalizeSpawn(mob, level);
			MinecraftForge.EVENT_BUS.post(event);
			return !event.isSpawnCancelled();
		}
	}
}
