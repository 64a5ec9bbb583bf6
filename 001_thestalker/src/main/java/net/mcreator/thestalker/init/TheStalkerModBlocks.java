/*
 * Declares the mod's eight custom blocks in a Forge deferred register under the "the_stalker"
 * namespace. Each supplier builds its block only when the block registry event fires, not when
 * this class loads. The RegistryObject fields are the handles that other code, such as the item
 * register, uses to reach the finished blocks through get().
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.block.BarricadeBlockBlock;
import net.mcreator.thestalker.block.BoxBlock;
import net.mcreator.thestalker.block.CameraBlock;
import net.mcreator.thestalker.block.ComputerBlock;
import net.mcreator.thestalker.block.RadioBlock;
import net.mcreator.thestalker.block.TorchOffBlock;
import net.mcreator.thestalker.block.VoidBlockBlock;
import net.mcreator.thestalker.block.WallTorchoffBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModBlocks {
	/**
	 * The register creates nothing until it is attached to the mod event bus. Every name below
	 * must be unique within it, and the mod id is prefixed to each name to form the full registry
	 * id.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "the_stalker");
	public static final RegistryObject<Block> BOX = REGISTRY.register("box", () -> new BoxBlock());
	public static final RegistryObject<Block> RADIO = REGISTRY.register("radio", () -> new RadioBlock());
	public static final RegistryObject<Block> COMPUTER = REGISTRY.register("computer", () -> new ComputerBlock());
	public static final RegistryObject<Block> BARRICADE_BLOCK = REGISTRY.register("barricade_block", () -> new BarricadeBlockBlock());
	public static final RegistryObject<Block> TORCH_OFF = REGISTRY.register("torch_off", () -> new TorchOffBlock());
	public static final RegistryObject<Block> WALL_TORCHOFF = REGISTRY.register("wall_torchoff", () -> new WallTorchoffBlock());
	public static final RegistryObject<Block> VOID_BLOCK = REGISTRY.register("void_block", () -> new VoidBlockBlock());
	public static final RegistryObject<Block> CAMERA = REGISTRY.register("camera", () -> new CameraBlock());
}
