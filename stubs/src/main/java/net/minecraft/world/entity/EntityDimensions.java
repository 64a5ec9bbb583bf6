// Stand-in for Minecraft 1.20.1's EntityDimensions: an entity's width and height, and the box they make at a position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
	public final float f_20377_;
	public final float f_20378_;

	public EntityDimensions(float width, float height) {
		this.f_20377_ = width;
		this.f_20378_ = height;
	}

	public static EntityDimensions m_20395_(float width, float height) {
		return new EntityDimensions(width, height);
	}

	public AABB m_20393_(double x, double y, double z) {
		return new AABB(x - f_20377_ / 2.0, y, z - f_20377_ / 2.0, x + f_20377_ / 2.0, y + f_20378_, z + f_20377_ / 2.0);
	}
}
