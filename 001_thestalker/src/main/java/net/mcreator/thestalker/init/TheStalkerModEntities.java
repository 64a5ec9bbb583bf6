/*
 * Registers the mod's 22 entity types under the "the_stalker" namespace, then sets up each one and
 * gives it its attribute table. Each public field is a deferred handle made through register,
 * which stores a supplier so the builder is only finished when Forge fires the entity registry.
 * Two mod-bus handlers then use those handles: init runs every entity class's static init during
 * common setup, and registerAttributes pairs each type with the attributes its own class builds.
 * These three lists are kept in step by hand, so adding an entity needs a matching field, init
 * call and attribute entry.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.entity.StalkerAnimalEntity;
import net.mcreator.thestalker.entity.StalkerBedCatchEntity;
import net.mcreator.thestalker.entity.StalkerBedWatchEntity;
import net.mcreator.thestalker.entity.StalkerBehindEntity;
import net.mcreator.thestalker.entity.StalkerCameraEntity;
import net.mcreator.thestalker.entity.StalkerDoorEntity;
import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.entity.StalkerHand2Entity;
import net.mcreator.thestalker.entity.StalkerHandEntity;
import net.mcreator.thestalker.entity.StalkerJumpscareEntity;
import net.mcreator.thestalker.entity.StalkerJumpscareKillEntity;
import net.mcreator.thestalker.entity.StalkerKnockingDoorEntity;
import net.mcreator.thestalker.entity.StalkerWallEntity;
import net.mcreator.thestalker.entity.StalkerWatching2Entity;
import net.mcreator.thestalker.entity.StalkerWatchingEntity;
import net.mcreator.thestalker.entity.StalkerWatchingVariant2Entity;
import net.mcreator.thestalker.entity.StalkerWatchingVariant3Entity;
import net.mcreator.thestalker.entity.StalkerWindowBreakEntity;
import net.mcreator.thestalker.entity.StalkerWindowEntity;
import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.mcreator.thestalker.entity.TormentorEntity;
import net.mcreator.thestalker.entity.TormentorJumpscareWallEntityEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TheStalkerModEntities {
	/**
	 * This field must stay above every field that calls register. Static fields initialise from
	 * top to bottom, so a handle declared earlier would see REGISTRY still null and throw while
	 * the class loads. Nothing is created until this register is attached to the mod event bus.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "the_stalker");
	/**
	 * Every type here shares the MONSTER category, tracking range 64, update interval 3, velocity
	 * updates, and a client factory built from the same constructor. All but
	 * TORMENTOR_JUMPSCARE_WALL_ENTITY pass 0.6f, 1.8f to m_20699_. The type is only built on the
	 * first get(), so calling STALKER.get() before the entity registry event has fired throws.
	 */
	public static final RegistryObject<EntityType<StalkerEntity>> STALKER = register("stalker",
			EntityType.Builder.<StalkerEntity>m_20704_(StalkerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * Unlike STALKER, this builder also calls m_20719_. The same split runs through the whole
	 * list: STALKER, STALKER_WALL, STALKER_WINDOW, TORMENTOR_DOOR, TORMENTOR and
	 * STALKER_WATCHING_VARIANT_3 leave that call out, and every other entry has it.
	 */
	public static final RegistryObject<EntityType<StalkerJumpscareEntity>> STALKER_JUMPSCARE = register("stalker_jumpscare",
			EntityType.Builder.<StalkerJumpscareEntity>m_20704_(StalkerJumpscareEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerJumpscareEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerWatchingEntity>> STALKER_WATCHING = register("stalker_watching",
			EntityType.Builder.<StalkerWatchingEntity>m_20704_(StalkerWatchingEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerWatchingEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerBehindEntity>> STALKER_BEHIND = register("stalker_behind",
			EntityType.Builder.<StalkerBehindEntity>m_20704_(StalkerBehindEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerBehindEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerDoorEntity>> STALKER_DOOR = register("stalker_door",
			EntityType.Builder.<StalkerDoorEntity>m_20704_(StalkerDoorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerDoorEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerAnimalEntity>> STALKER_ANIMAL = register("stalker_animal",
			EntityType.Builder.<StalkerAnimalEntity>m_20704_(StalkerAnimalEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerAnimalEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerBedWatchEntity>> STALKER_BED_WATCH = register("stalker_bed_watch",
			EntityType.Builder.<StalkerBedWatchEntity>m_20704_(StalkerBedWatchEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerBedWatchEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerKnockingDoorEntity>> STALKER_KNOCKING_DOOR = register("stalker_knocking_door",
			EntityType.Builder.<StalkerKnockingDoorEntity>m_20704_(StalkerKnockingDoorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerKnockingDoorEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerWallEntity>> STALKER_WALL = register("stalker_wall",
			EntityType.Builder.<StalkerWallEntity>m_20704_(StalkerWallEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerWallEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerJumpscareKillEntity>> STALKER_JUMPSCARE_KILL = register("stalker_jumpscare_kill",
			EntityType.Builder.<StalkerJumpscareKillEntity>m_20704_(StalkerJumpscareKillEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerJumpscareKillEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerWindowEntity>> STALKER_WINDOW = register("stalker_window",
			EntityType.Builder.<StalkerWindowEntity>m_20704_(StalkerWindowEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerWindowEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerWindowBreakEntity>> STALKER_WINDOW_BREAK = register("stalker_window_break",
			EntityType.Builder.<StalkerWindowBreakEntity>m_20704_(StalkerWindowBreakEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerWindowBreakEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerWatching2Entity>> STALKER_WATCHING_2 = register("stalker_watching_2",
			EntityType.Builder.<StalkerWatching2Entity>m_20704_(StalkerWatching2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerWatching2Entity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TormentorDoorEntity>> TORMENTOR_DOOR = register("tormentor_door",
			EntityType.Builder.<TormentorDoorEntity>m_20704_(TormentorDoorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(TormentorDoorEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * This is the only entry whose m_20699_ call takes 0.6f twice instead of 0.6f and 1.8f. The
	 * string is the registry id, so it stays as written even though the class name repeats Entity.
	 */
	public static final RegistryObject<EntityType<TormentorJumpscareWallEntityEntity>> TORMENTOR_JUMPSCARE_WALL_ENTITY = register(
			"tormentor_jumpscare_wall_entity",
			EntityType.Builder.<TormentorJumpscareWallEntityEntity>m_20704_(TormentorJumpscareWallEntityEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(TormentorJumpscareWallEntityEntity::new)
					.m_20719_().m_20699_(0.6f, 0.6f));
	public static final RegistryObject<EntityType<TormentorEntity>> TORMENTOR = register("tormentor",
			EntityType.Builder.<TormentorEntity>m_20704_(TormentorEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(TormentorEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerWatchingVariant2Entity>> STALKER_WATCHING_VARIANT_2 = register("stalker_watching_variant_2",
			EntityType.Builder.<StalkerWatchingVariant2Entity>m_20704_(StalkerWatchingVariant2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerWatchingVariant2Entity::new).m_20719_().m_20699_(0.6f, 1.8f));
	/**
	 * Same settings as STALKER_WATCHING_VARIANT_2 except that this builder leaves out m_20719_.
	 */
	public static final RegistryObject<EntityType<StalkerWatchingVariant3Entity>> STALKER_WATCHING_VARIANT_3 = register("stalker_watching_variant_3",
			EntityType.Builder.<StalkerWatchingVariant3Entity>m_20704_(StalkerWatchingVariant3Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(StalkerWatchingVariant3Entity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerBedCatchEntity>> STALKER_BED_CATCH = register("stalker_bed_catch",
			EntityType.Builder.<StalkerBedCatchEntity>m_20704_(StalkerBedCatchEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerBedCatchEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	/**
	 * STALKER_HAND and STALKER_HAND_2 share every builder setting; only the entity class and the
	 * registry name differ.
	 */
	public static final RegistryObject<EntityType<StalkerHandEntity>> STALKER_HAND = register("stalker_hand",
			EntityType.Builder.<StalkerHandEntity>m_20704_(StalkerHandEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerHandEntity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerHand2Entity>> STALKER_HAND_2 = register("stalker_hand_2",
			EntityType.Builder.<StalkerHand2Entity>m_20704_(StalkerHand2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerHand2Entity::new).m_20719_().m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerCameraEntity>> STALKER_CAMERA = register("stalker_camera",
			EntityType.Builder.<StalkerCameraEntity>m_20704_(StalkerCameraEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(StalkerCameraEntity::new).m_20719_().m_20699_(0.6f, 1.8f));

	/**
	 * Wraps the builder in a supplier so that m_20712_ runs with the registry name only when
	 * REGISTRY fills in the entry, not when the class loads. The lambda captures the builder
	 * instance, so each call needs its own builder. Registering the same name twice makes
	 * DeferredRegister reject the second entry.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	/**
	 * Common setup runs after all registries are filled, so each entity class can use its
	 * registered type here.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork holds the block back until parallel mod setup finishes and then runs it on
		// the main thread, so these init calls run one after another rather than alongside other
		// mods' setup code.
		event.enqueueWork(() -> {
			// The calls follow the field order; add a line here for each new entity field.
			StalkerEntity.init();
			StalkerJumpscareEntity.init();
			StalkerWatchingEntity.init();
			StalkerBehindEntity.init();
			StalkerDoorEntity.init();
			StalkerAnimalEntity.init();
			StalkerBedWatchEntity.init();
			StalkerKnockingDoorEntity.init();
			StalkerWallEntity.init();
			StalkerJumpscareKillEntity.init();
			StalkerWindowEntity.init();
			StalkerWindowBreakEntity.init();
			StalkerWatching2Entity.init();
			TormentorDoorEntity.init();
			TormentorJumpscareWallEntityEntity.init();
			TormentorEntity.init();
			StalkerWatchingVariant2Entity.init();
			StalkerWatchingVariant3Entity.init();
			StalkerBedCatchEntity.init();
			StalkerHandEntity.init();
			StalkerHand2Entity.init();
			// This is the last init call. All 22 types are registered by now, so any init may read
			// another entity's handle.
			StalkerCameraEntity.init();
		});
	}

	/**
	 * Forge fires this after entity types are registered, which is why the get() calls below work.
	 * A living entity type with no entry here has no attribute table to spawn with.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each put pairs a handle with the attributes built by that same entity class. Pairing a
		// type with another class's createAttributes would give it the wrong stats without raising
		// any error.
		event.put(STALKER.get(), StalkerEntity.createAttributes().m_22265_());
		event.put(STALKER_JUMPSCARE.get(), StalkerJumpscareEntity.createAttributes().m_22265_());
		event.put(STALKER_WATCHING.get(), StalkerWatchingEntity.createAttributes().m_22265_());
		event.put(STALKER_BEHIND.get(), StalkerBehindEntity.createAttributes().m_22265_());
		event.put(STALKER_DOOR.get(), StalkerDoorEntity.createAttributes().m_22265_());
		event.put(STALKER_ANIMAL.get(), StalkerAnimalEntity.createAttributes().m_22265_());
		event.put(STALKER_BED_WATCH.get(), StalkerBedWatchEntity.createAttributes().m_22265_());
		event.put(STALKER_KNOCKING_DOOR.get(), StalkerKnockingDoorEntity.createAttributes().m_22265_());
		event.put(STALKER_WALL.get(), StalkerWallEntity.createAttributes().m_22265_());
		event.put(STALKER_JUMPSCARE_KILL.get(), StalkerJumpscareKillEntity.createAttributes().m_22265_());
		event.put(STALKER_WINDOW.get(), StalkerWindowEntity.createAttributes().m_22265_());
		event.put(STALKER_WINDOW_BREAK.get(), StalkerWindowBreakEntity.createAttributes().m_22265_());
		event.put(STALKER_WATCHING_2.get(), StalkerWatching2Entity.createAttributes().m_22265_());
		event.put(TORMENTOR_DOOR.get(), TormentorDoorEntity.createAttributes().m_22265_());
		event.put(TORMENTOR_JUMPSCARE_WALL_ENTITY.get(), TormentorJumpscareWallEntityEntity.createAttributes().m_22265_());
		event.put(TORMENTOR.get(), TormentorEntity.createAttributes().m_22265_());
		event.put(STALKER_WATCHING_VARIANT_2.get(), StalkerWatchingVariant2Entity.createAttributes().m_22265_());
		event.put(STALKER_WATCHING_VARIANT_3.get(), StalkerWatchingVariant3Entity.createAttributes().m_22265_());
		event.put(STALKER_BED_CATCH.get(), StalkerBedCatchEntity.createAttributes().m_22265_());
		event.put(STALKER_HAND.get(), StalkerHandEntity.createAttributes().m_22265_());
		event.put(STALKER_HAND_2.get(), StalkerHand2Entity.createAttributes().m_22265_());
		// These twenty-two puts match the twenty-two fields and the twenty-two init calls; keep
		// all three lists the same length when adding or removing an entity.
		event.put(STALKER_CAMERA.get(), StalkerCameraEntity.createAttributes().m_22265_());
	}
}
