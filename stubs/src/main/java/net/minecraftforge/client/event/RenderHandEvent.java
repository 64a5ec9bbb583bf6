// Stand-in for Forge 1.20.1's RenderHandEvent: fired once per frame before the hand is drawn; cancelling hides the hand.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderHandEvent extends Event {
}
