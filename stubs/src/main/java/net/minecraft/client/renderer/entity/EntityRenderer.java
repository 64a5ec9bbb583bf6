// Stand-in for Minecraft 1.20.1's EntityRenderer: draws one kind of entity with its texture (the stand-in records what it draws).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	public abstract ResourceLocation m_5478_(T entity);

	public abstract void render(T entity, float partialTick);
}
