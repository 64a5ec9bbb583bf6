/*
 * Declares every sound event the mod registers, all under the the_stalker namespace through one
 * deferred register. Each field pairs a registry name with a supplier that builds a SoundEvent for
 * the identical path, so the events are created when registration runs, not when the class loads.
 * Other code reaches these sounds either through the fields or by looking up the same location in
 * the Forge sound registry, so the name strings act as shared keys.
 */
package net.mcreator.thestalker.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModSounds {
	/**
	 * The register has to be attached to the mod event bus before any entry below exists, and
	 * calling get() on one of these RegistryObject fields before registration has run throws. The
	 * namespace given here is the one each ResourceLocation repeats, so a sound's full id is
	 * the_stalker:<name>.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "the_stalker");
	/**
	 * Each entry repeats its name twice: as the registry key and as the path of the location
	 * handed to the SoundEvent factory. Keeping both identical makes the registered id and the
	 * event's own location agree; for example dissapear becomes the_stalker:dissapear in both
	 * places.
	 */
	public static final RegistryObject<SoundEvent> DISSAPEAR = REGISTRY.register("dissapear", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "dissapear")));
	public static final RegistryObject<SoundEvent> WHISPERS = REGISTRY.register("whispers", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "whispers")));
	public static final RegistryObject<SoundEvent> DISSAPEAR2 = REGISTRY.register("dissapear2", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "dissapear2")));
	public static final RegistryObject<SoundEvent> SPAWN = REGISTRY.register("spawn", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "spawn")));
	/**
	 * WatchtowerLogItem looks this sound up by the string the_stalker:vhstape1 instead of through
	 * this field, so renaming this entry would leave that lookup without a match.
	 */
	public static final RegistryObject<SoundEvent> VHSTAPE1 = REGISTRY.register("vhstape1", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "vhstape1")));
	public static final RegistryObject<SoundEvent> CLICK = REGISTRY.register("click", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "click")));
	public static final RegistryObject<SoundEvent> MENU = REGISTRY.register("menu", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "menu")));
	public static final RegistryObject<SoundEvent> DOORKNOCK = REGISTRY.register("doorknock", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "doorknock")));
	public static final RegistryObject<SoundEvent> CANYOUOPEN = REGISTRY.register("canyouopen", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "canyouopen")));
	public static final RegistryObject<SoundEvent> OPENNOW = REGISTRY.register("opennow", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "opennow")));
	public static final RegistryObject<SoundEvent> ISCOMING = REGISTRY.register("iscoming", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "iscoming")));
	public static final RegistryObject<SoundEvent> BREATH = REGISTRY.register("breath", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "breath")));
	public static final RegistryObject<SoundEvent> DOORKNOCKRANDOM = REGISTRY.register("doorknockrandom", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "doorknockrandom")));
	public static final RegistryObject<SoundEvent> FOOTSTEP = REGISTRY.register("footstep", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "footstep")));
	public static final RegistryObject<SoundEvent> HEARTBEAT = REGISTRY.register("heartbeat", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "heartbeat")));
	public static final RegistryObject<SoundEvent> STICK = REGISTRY.register("stick", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "stick")));
	public static final RegistryObject<SoundEvent> STATIC = REGISTRY.register("static", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "static")));
	public static final RegistryObject<SoundEvent> RADIO1 = REGISTRY.register("radio1", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "radio1")));
	public static final RegistryObject<SoundEvent> RADIO2 = REGISTRY.register("radio2", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "radio2")));
	public static final RegistryObject<SoundEvent> RADIO3 = REGISTRY.register("radio3", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "radio3")));
	public static final RegistryObject<SoundEvent> JUMPSCARE = REGISTRY.register("jumpscare", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "jumpscare")));
	public static final RegistryObject<SoundEvent> BONE = REGISTRY.register("bone", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "bone")));
	public static final RegistryObject<SoundEvent> WINDOWKNOCK = REGISTRY.register("windowknock", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "windowknock")));
	public static final RegistryObject<SoundEvent> SPOTTED = REGISTRY.register("spotted", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "spotted")));
	public static final RegistryObject<SoundEvent> NOTIFICACION = REGISTRY.register("notificacion", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "notificacion")));
	public static final RegistryObject<SoundEvent> START = REGISTRY.register("start", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "start")));
	public static final RegistryObject<SoundEvent> BUY = REGISTRY.register("buy", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "buy")));
	public static final RegistryObject<SoundEvent> ERROR = REGISTRY.register("error", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "error")));
	public static final RegistryObject<SoundEvent> NIGHTSTARTOREND = REGISTRY.register("nightstartorend", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "nightstartorend")));
	public static final RegistryObject<SoundEvent> TORMENTORWINDOW = REGISTRY.register("tormentorwindow", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "tormentorwindow")));
	public static final RegistryObject<SoundEvent> TIMER = REGISTRY.register("timer", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "timer")));
	public static final RegistryObject<SoundEvent> CRUNCH = REGISTRY.register("crunch", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "crunch")));
	public static final RegistryObject<SoundEvent> CHASE = REGISTRY.register("chase", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "chase")));
	public static final RegistryObject<SoundEvent> RISINGSCREAM = REGISTRY.register("risingscream", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "risingscream")));
	/**
	 * FlashlightItem fetches this event with ForgeRegistries.SOUND_EVENTS.getValue on
	 * the_stalker:flashlighton each time it toggles, rather than reading this field, so the path
	 * here and the string there must stay equal.
	 */
	public static final RegistryObject<SoundEvent> FLASHLIGHTON = REGISTRY.register("flashlighton", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "flashlighton")));
	public static final RegistryObject<SoundEvent> BOXOPEN = REGISTRY.register("boxopen", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "boxopen")));
	public static final RegistryObject<SoundEvent> STALKER_HURT = REGISTRY.register("stalker_hurt", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "stalker_hurt")));
	/**
	 * Adding a sound means adding one more line of this same shape with a name unique within
	 * the_stalker, since a deferred register rejects two entries under the same key.
	 */
	public static final RegistryObject<SoundEvent> XBLOCKSAWAY = REGISTRY.register("xblocksaway", () -> SoundEvent.m_262824_(new ResourceLocation("the_stalker", "xblocksaway")));
}
