// Stand-in for Minecraft 1.20.1's Attributes: the vanilla attributes the mod's mobs use, found by id as NBT names them.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Attributes {
	private static final Map<ResourceLocation, Attribute> BY_ID = new HashMap<>();
	public static final Attribute f_22276_ = register("generic.max_health", 20.0);
	public static final Attribute f_22277_ = register("generic.follow_range", 32.0);
	public static final Attribute f_22279_ = register("generic.movement_speed", 0.7);
	public static final Attribute f_22281_ = register("generic.attack_damage", 2.0);

	private static Attribute register(String id, double defaultValue) {
		Attribute attribute = new Attribute("attribute.name." + id, defaultValue);
		BY_ID.put(new ResourceLocation(id), attribute);
		return attribute;
	}

	public static Attribute byId(String id) {
		return BY_ID.get(ResourceLocation.m_135820_(id));
	}
}
