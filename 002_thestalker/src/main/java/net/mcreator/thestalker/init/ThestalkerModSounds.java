/*
 * Declares the mod's sound events through a deferred register under the "thestalker" namespace.
 * Each entry is a RegistryObject whose supplier builds a SoundEvent from a ResourceLocation whose
 * path matches the entry's registry name. The suppliers run only when REGISTRY has been attached
 * to an event bus and the registry event fires. Until then the RegistryObject fields hold no value
 * and cannot be resolved.
 */
package net.mcreator.thestalker.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThestalkerModSounds {
	/**
	 * Every ResourceLocation below repeats this namespace, so changing it here also means changing
	 * each of them.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thestalker");
	/**
	 * The registry name and the id path are the same string, here "stalkerfootstep", so the
	 * event's id matches its registered key.
	 */
	public static final RegistryObject<SoundEvent> STALKERFOOTSTEP = REGISTRY.register("stalkerfootstep",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "stalkerfootstep")));
	public static final RegistryObject<SoundEvent> STALKERCHASE = REGISTRY.register("stalkerchase",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "stalkerchase")));
	public static final RegistryObject<SoundEvent> JUMPSCARE = REGISTRY.register("jumpscare",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "jumpscare")));
	public static final RegistryObject<SoundEvent> STALKERSCARY = REGISTRY.register("stalkerscary",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "stalkerscary")));
	/**
	 * Declaration order only sets registration order, so MSG3 coming before MSG2 and MSG1 has no
	 * effect on the sounds.
	 */
	public static final RegistryObject<SoundEvent> MSG3 = REGISTRY.register("msg3",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "msg3")));
	public static final RegistryObject<SoundEvent> MSG2 = REGISTRY.register("msg2",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "msg2")));
	public static final RegistryObject<SoundEvent> MSG1 = REGISTRY.register("msg1",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "msg1")));
	public static final RegistryObject<SoundEvent> HIDE = REGISTRY.register("hide",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "hide")));
	public static final RegistryObject<SoundEvent> EAS = REGISTRY.register("eas",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "eas")));
	public static final RegistryObject<SoundEvent> MSG = REGISTRY.register("msg",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "msg")));
	public static final RegistryObject<SoundEvent> MSG4 = REGISTRY.register("msg4",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "msg4")));
	/**
	 * Registry paths accept only lowercase characters, digits and a few symbols, so any edited
	 * name must stay lowercase.
	 */
	public static final RegistryObject<SoundEvent> YOUHAVE2SECONDSTORUN = REGISTRY.register("youhave2secondstorun",
			() -> SoundEvent.m_262824_(new ResourceLocation("thestalker", "youhave2secondstorun")));
}
