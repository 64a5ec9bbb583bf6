/*
 * Registers every item of the mod in one Forge deferred register: spawn eggs for the entity types,
 * several standalone item classes, and a BlockItem for each block in TheStalkerModBlocks so those
 * blocks can be held and placed. Spawn eggs and block items are built from RegistryObject handles
 * rather than finished objects. This class therefore needs the entity and block registers to
 * exist, but not their contents to be ready when it loads. The private block() helper takes each
 * block item's name from its block's id.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.item.BarricadeItem;
import net.mcreator.thestalker.item.CameraPanelItem;
import net.mcreator.thestalker.item.FlashlightItem;
import net.mcreator.thestalker.item.WatchtowerLogItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModItems {
	/**
	 * Each static field below calls register while the class initializes. A name repeated within
	 * this register is rejected, so a new entry needs a name not used here.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "the_stalker");
	/**
	 * ForgeSpawnEggItem receives the entity type's RegistryObject, not the type itself, so the egg
	 * does not need the entity type to exist yet. The two ints are the egg's two colours as packed
	 * colour values, and this is the only egg with its own pair.
	 */
	public static final RegistryObject<Item> STALKER_SPAWN_EGG = REGISTRY.register("stalker_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER, -16777216, -13421773, new Item.Properties()));
	/**
	 * This egg and every egg after it pass -1 for both colours, so they share one colour pair
	 * instead of each having a distinct look.
	 */
	public static final RegistryObject<Item> STALKER_JUMPSCARE_SPAWN_EGG = REGISTRY.register("stalker_jumpscare_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_JUMPSCARE, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WATCHING_SPAWN_EGG = REGISTRY.register("stalker_watching_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WATCHING, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_BEHIND_SPAWN_EGG = REGISTRY.register("stalker_behind_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_BEHIND, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_DOOR_SPAWN_EGG = REGISTRY.register("stalker_door_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_DOOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_ANIMAL_SPAWN_EGG = REGISTRY.register("stalker_animal_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_ANIMAL, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_BED_WATCH_SPAWN_EGG = REGISTRY.register("stalker_bed_watch_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_BED_WATCH, -1, -1, new Item.Properties()));
	/**
	 * WatchtowerLogItem, BarricadeItem, FlashlightItem and CameraPanelItem are built with
	 * no-argument constructors. Any properties they have are therefore set inside those classes
	 * rather than here.
	 */
	public static final RegistryObject<Item> WATCHTOWER_LOG = REGISTRY.register("watchtower_log", () -> new WatchtowerLogItem());
	public static final RegistryObject<Item> STALKER_KNOCKING_DOOR_SPAWN_EGG = REGISTRY.register("stalker_knocking_door_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_KNOCKING_DOOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WALL_SPAWN_EGG = REGISTRY.register("stalker_wall_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WALL, -1, -1, new Item.Properties()));
	/**
	 * Calling block() during static initialization only stores a supplier. The block itself is
	 * fetched when the item registry fires, which Forge does after blocks are registered.
	 */
	public static final RegistryObject<Item> BOX = block(TheStalkerModBlocks.BOX);
	public static final RegistryObject<Item> RADIO = block(TheStalkerModBlocks.RADIO);
	public static final RegistryObject<Item> STALKER_JUMPSCARE_KILL_SPAWN_EGG = REGISTRY.register("stalker_jumpscare_kill_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_JUMPSCARE_KILL, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WINDOW_SPAWN_EGG = REGISTRY.register("stalker_window_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WINDOW, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WINDOW_BREAK_SPAWN_EGG = REGISTRY.register("stalker_window_break_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WINDOW_BREAK, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WATCHING_2_SPAWN_EGG = REGISTRY.register("stalker_watching_2_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WATCHING_2, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> COMPUTER = block(TheStalkerModBlocks.COMPUTER);
	/**
	 * The standalone "barricade" item and the "barricade_block" block item are separate entries
	 * with different names, so they do not collide.
	 */
	public static final RegistryObject<Item> BARRICADE = REGISTRY.register("barricade", () -> new BarricadeItem());
	public static final RegistryObject<Item> BARRICADE_BLOCK = block(TheStalkerModBlocks.BARRICADE_BLOCK);
	public static final RegistryObject<Item> TORCH_OFF = block(TheStalkerModBlocks.TORCH_OFF);
	public static final RegistryObject<Item> WALL_TORCHOFF = block(TheStalkerModBlocks.WALL_TORCHOFF);
	public static final RegistryObject<Item> TORMENTOR_DOOR_SPAWN_EGG = REGISTRY.register("tormentor_door_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR_DOOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TORMENTOR_JUMPSCARE_WALL_ENTITY_SPAWN_EGG = REGISTRY.register("tormentor_jumpscare_wall_entity_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR_JUMPSCARE_WALL_ENTITY, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TORMENTOR_SPAWN_EGG = REGISTRY.register("tormentor_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WATCHING_VARIANT_2_SPAWN_EGG = REGISTRY.register("stalker_watching_variant_2_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WATCHING_VARIANT_2, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WATCHING_VARIANT_3_SPAWN_EGG = REGISTRY.register("stalker_watching_variant_3_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WATCHING_VARIANT_3, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> FLASHLIGHT = REGISTRY.register("flashlight", () -> new FlashlightItem());
	public static final RegistryObject<Item> STALKER_BED_CATCH_SPAWN_EGG = REGISTRY.register("stalker_bed_catch_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_BED_CATCH, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> VOID_BLOCK = block(TheStalkerModBlocks.VOID_BLOCK);
	public static final RegistryObject<Item> CAMERA = block(TheStalkerModBlocks.CAMERA);
	public static final RegistryObject<Item> CAMERA_PANEL = REGISTRY.register("camera_panel", () -> new CameraPanelItem());

	/**
	 * Turns a block's RegistryObject into a BlockItem entry whose registry name comes from the
	 * block's id through m_135815_. This keeps one naming source per block, so a new block only
	 * needs a matching block() line here.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// block.get() is kept inside the supplier because calling it directly, during class
		// initialization, would fail before the block registry is filled. Each supplier call
		// builds a new BlockItem with a plain Item.Properties.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
