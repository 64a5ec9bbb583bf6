// Stand-in for Forge 1.20.1's mod loading: finds @Mod and @Mod.EventBusSubscriber classes with ClassGraph, constructs the mod, subscribes the handlers and fires the registration, attribute and setup events.
package net.minecraftforge.fml;

import java.util.List;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	private static final String[] HOST_PACKAGES = {"net.minecraft", "net.minecraftforge", "com.mojang", "software.bernie", "org", "com.google", "io.github", "javax"};

	public static void load() {
		ForgeRegistries.bootstrapVanilla();
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		try (ScanResult scan = new ClassGraph().enableClassInfo().enableAnnotationInfo().rejectPackages(HOST_PACKAGES).scan()) {
			for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class.getName()))
				info.loadClass().getConstructor().newInstance();
			List<Class<?>> subscribers = scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName()).loadClasses();
			for (Class<?> cls : subscribers) {
				// Every subscriber is registered, whatever sides its annotation names and whatever
				// its modid, unlike Forge, which skips a class not marked for the running side.
				Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
				(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		for (IForgeRegistry<?> registry : ForgeRegistries.ORDER)
			modBus.post(new RegisterEvent(registry));
		modBus.post(new EntityAttributeCreationEvent());
		// Each setup event's listeners run one after another on this thread, with the queued work
		// run right after, where Forge dispatches these events to mods in parallel.
		for (ParallelDispatchEvent event : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
			modBus.post(event);
			event.runEnqueuedWork();
		}
		Minecraft.m_91087_().loadRenderers(modBus);
		modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
		for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL)
			modBus.post(new BuildCreativeModeTabContentsEvent(tab));
	}
}
