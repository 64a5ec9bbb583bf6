// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: the mob wanders about on land (kept, idle here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
	}
}
