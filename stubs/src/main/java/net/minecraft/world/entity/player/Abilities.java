// Stand-in for Minecraft 1.20.1's Abilities: what a player's game mode lets them do (instabuild: creative building, items not used up).
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean f_35937_;
}
