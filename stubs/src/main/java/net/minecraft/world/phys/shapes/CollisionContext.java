// Stand-in for Minecraft 1.20.1's CollisionContext: who asks for a collision shape (only the empty context here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
	CollisionContext EMPTY = new CollisionContext() {
	};

	static CollisionContext m_82749_() {
		return EMPTY;
	}
}
