// Stand-in for Minecraft 1.20.1's EntityType: a factory for entities, named by its registry key.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>(null, new ResourceLocation("player"));
	private final EntityFactory<T> factory;
	private final ResourceLocation fixedId;

	public EntityType(EntityFactory<T> factory, ResourceLocation fixedId) {
		this.factory = factory;
		this.fixedId = fixedId;
	}

	public T m_20615_(Level level) {
		return factory == null ? null : factory.create(this, level);
	}

	public ResourceLocation id() {
		return fixedId;
	}

	@Override
	public String toString() {
		return String.valueOf(id());
	}

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}
}
