// Stand-in for Forge 1.20.1's ClientPlayerNetworkEvent: LoggingIn fires when the client player joins, LoggingOut when it leaves the world.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
	public static class LoggingIn extends ClientPlayerNetworkEvent {
	}

	public static class LoggingOut extends ClientPlayerNetworkEvent {
	}
}
