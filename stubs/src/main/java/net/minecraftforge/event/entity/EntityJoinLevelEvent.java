// Stand-in for Forge 1.20.1's EntityJoinLevelEvent: fired when an entity is added to a level (loadedFromDisk when it comes back from a saved chunk); cancelling it keeps the entity out.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class EntityJoinLevelEvent extends Event {
	private final Entity entity;
	private final boolean loadedFromDisk;

	public EntityJoinLevelEvent(Entity entity, boolean loadedFromDisk) {
		this.entity = entity;
		this.loadedFromDisk = loadedFromDisk;
	}

	public Entity getEntity() {
		return entity;
	}

	public boolean loadedFromDisk() {
		return loadedFromDisk;
	}
}
