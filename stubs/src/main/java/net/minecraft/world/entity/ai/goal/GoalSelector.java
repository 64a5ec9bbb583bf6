// Stand-in for Minecraft 1.20.1's GoalSelector: a mob's goals in priority order, each ticked in turn.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoalSelector {
	private record WrappedGoal(int priority, Goal goal) {
	}

	private final List<WrappedGoal> goals = new CopyOnWriteArrayList<>();

	public void m_25352_(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(WrappedGoal::priority));
	}

	public void m_25373_() {
		for (WrappedGoal g : goals)
			g.goal().m_8037_();
	}
}
