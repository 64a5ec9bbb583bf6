/*
 * Mod entry point that registers the mod's content and runs delayed server work. The constructor
 * puts this object on Forge's game event bus, so the tick handler below receives server ticks, and
 * it registers each content registry on the mod event bus. queueServerWork stores a Runnable with
 * a tick count, and each server tick counts those entries down and runs the ones that have reached
 * zero.
 */
package net.mcreator.thestalker;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.thestalker.init.TheStalkerModBlocks;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.mcreator.thestalker.init.TheStalkerModItems;
import net.mcreator.thestalker.init.TheStalkerModMenus;
import net.mcreator.thestalker.init.TheStalkerModParticleTypes;
import net.mcreator.thestalker.init.TheStalkerModSounds;
import net.mcreator.thestalker.init.TheStalkerModTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("the_stalker")
public class TheStalkerMod {
	public static final String MODID = "the_stalker";

	public TheStalkerMod() {
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TheStalkerModSounds.REGISTRY.register(bus);
		TheStalkerModBlocks.REGISTRY.register(bus);
		TheStalkerModItems.REGISTRY.register(bus);
		TheStalkerModEntities.REGISTRY.register(bus);
		TheStalkerModParticleTypes.REGISTRY.register(bus);
		TheStalkerModTabs.REGISTRY.register(bus);
		TheStalkerModMenus.REGISTRY.register(bus);
	}

	/**
	 * The queue is concurrent, so work can be added while the tick handler walks it. Each entry
	 * pairs the action with its remaining ticks.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// The event fires in both phases, and taking only END counts one step per server tick. For
		// example, a count of 3 runs at the end of the third tick, and 0 or less runs at the next
		// one.
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() <= 0)
					actions.add(work);
			});
			// Due entries leave the queue before any of them runs, so work queued from inside an
			// action waits at least one more tick.
			workQueue.removeAll(actions);
			actions.forEach(e -> e.getKey().run());
		}
	}
}
