// Stand-in for Minecraft 1.20.1's Packet: a message from one side to the other, for the listener type it names.
package net.minecraft.network.protocol;

public interface Packet<T> {
	default void m_5797_(T listener) {
	}
}
