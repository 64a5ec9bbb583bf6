// Stand-in for Minecraft 1.20.1's Items: the vanilla items the mod names, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	public static final Item f_41852_ = reg("air", 64);
	public static final Item f_42410_ = reg("apple", 64);
	public static final Item f_42383_ = reg("iron_sword", 1);
	public static final Item f_42385_ = reg("iron_pickaxe", 1);
	public static final Item f_42406_ = reg("bread", 64);
	public static final Item f_42413_ = reg("coal", 64);
	public static final Item f_42583_ = reg("rotten_flesh", 64);
	public static final Item f_42615_ = reg("written_book", 16);
	public static final Item f_42580_ = reg("cooked_beef", 64);
	public static final Item f_42000_ = reg("torch", 64);
	public static final Item f_42436_ = reg("golden_apple", 64);
	public static final Item f_42398_ = reg("stick", 64);
	public static final Item f_42416_ = reg("iron_ingot", 64);

	/**
	 * Each gets only a stack size here; in the game apples and bread are food and swords and
	 * pickaxes are tools.
	 */
	private static Item reg(String name, int stackSize) {
		Item item = new Item(new Item.Properties().m_41487_(stackSize));
		ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
		return item;
	}

	public static final Item f_42409_ = reg("flint_and_steel", new FlintAndSteelItem(new Item.Properties().m_41503_(64)));

	private static Item reg(String name, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
		return item;
	}
}
