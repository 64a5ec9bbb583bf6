// Stand-in for Minecraft 1.20.1's Goal: one behaviour of a mob, ticked by its selector; a goal that does not act here keeps this empty tick.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
	public void m_8037_() {
	}
}
