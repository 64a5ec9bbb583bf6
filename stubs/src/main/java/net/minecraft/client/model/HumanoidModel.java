// Stand-in for Minecraft 1.20.1's HumanoidModel: only its arm poses, which items name for how they are held.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
	public enum ArmPose {
		ITEM, SPYGLASS
	}
}
