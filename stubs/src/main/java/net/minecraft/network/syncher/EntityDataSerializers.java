// Stand-in for Minecraft 1.20.1's EntityDataSerializers: the kinds of synched entity values the mod uses.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
	public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {
	};
}
