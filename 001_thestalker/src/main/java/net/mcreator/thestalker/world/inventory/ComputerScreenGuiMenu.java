package net.mcreator.thestalker.world.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.thestalker.init.TheStalkerModMenus;
import net.mcreator.thestalker.procedures.DoorGiftProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class ComputerScreenGuiMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	/**
	 * Without extra data, x, y and z stay 0.
	 */
	public ComputerScreenGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(TheStalkerModMenus.COMPUTER_SCREEN_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		this.internal = new ItemStackHandler(0);
		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.m_130135_();
			this.x = pos.m_123341_();
			this.y = pos.m_123342_();
			this.z = pos.m_123343_();
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		return ItemStack.f_41583_;
	}

	@Override
	public Map<Integer, Slot> get() {
		return customSlots;
	}

	@Override
	public boolean m_6366_(Player player, int buttonId) {
		// Only the server side with a ServerPlayer places orders; any other call goes straight to
		// the parent handling at the end.
		if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
			ServerLevel level = serverPlayer.m_284548_();
			BlockPos playerPos = serverPlayer.m_20183_();
			
			// Verificar si el jugador está bajo techo (casa)
			boolean estaBajoTecho = !level.m_45527_(playerPos);
			
			BlockPos doorPos = null;
			// Buscar una puerta en un radio de 8 bloques en horizontal y 3 en vertical
			for (BlockPos checkPos : BlockPos.m_121940_(playerPos.m_7918_(-8, -3, -8), playerPos.m_7918_(8, 3, 8))) {
				var stateBlock = level.m_8055_(checkPos).m_60734_();
				var resKey = ForgeRegistries.BLOCKS.getKey(stateBlock);
				// Any block whose registry path contains "door" also counts, so blocks that are
				// not DoorBlock can match and may lack a facing property.
				if (stateBlock instanceof DoorBlock || (resKey != null && resKey.m_135815_().contains("door"))) {
					// Tomamos la primera puerta encontrada en el recorrido
					doorPos = checkPos.m_7949_();
					break;
				}
			}

			// A room with no sky view but no nearby door gets the same error as being outdoors.
			// The error is sent before the button id is checked, so it happens for unknown ids
			// too.
			if (!estaBajoTecho || doorPos == null) {
				// Reproducir sonido de error
				var errorSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "error"));
				if (errorSound != null) {
					level.m_5594_(null, playerPos, errorSound, SoundSource.PLAYERS, 1.0F, 1.0F);
				} else {
					level.m_5594_(null, playerPos, SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0F, 1.0F);
				}
				serverPlayer.m_5661_(Component.m_237113_("§cBuild a house first"), true);
				return true;
			}

			// Buscamos el aire delante de la puerta para colocar el bloque encima del suelo
			Direction facing = level.m_8055_(doorPos).m_61138_(DoorBlock.f_52726_) ?
				level.m_8055_(doorPos).m_61143_(DoorBlock.f_52726_) : Direction.NORTH;
			
			// Probamos delante y detrás de la puerta respecto al facing
			BlockPos posA = doorPos.m_121945_(facing);
			BlockPos posB = doorPos.m_121945_(facing.m_122424_());
			
			BlockPos exteriorPos;
			if (level.m_45527_(posA) && !level.m_45527_(posB)) {
				exteriorPos = posA;
			} else if (level.m_45527_(posB) && !level.m_45527_(posA)) {
				exteriorPos = posB;
			} else {
				// Si ambos o ninguno ven el cielo, elegimos el que esté más lejos del jugador
				exteriorPos = player.m_20275_(posA.m_123341_(), posA.m_123342_(), posA.m_123343_()) > 
							player.m_20275_(posB.m_123341_(), posB.m_123342_(), posB.m_123343_()) ? posA : posB;
			}

			// Ajustar hacia arriba si está en un bloque sólido para que aparezca en el suelo
			if (!level.m_8055_(exteriorPos).m_60795_() && !level.m_8055_(exteriorPos).m_247087_()) {
				if (level.m_8055_(exteriorPos.m_7494_()).m_60795_() || level.m_8055_(exteriorPos.m_7494_()).m_247087_()) {
					exteriorPos = exteriorPos.m_7494_();
				}
			}
			
			// Preparar los items según el botón pulsado
			ItemStack orderedItem = ItemStack.f_41583_;
			if (buttonId == 1) {
				orderedItem = new ItemStack(Items.f_42406_, 10);
			} else if (buttonId == 2) {
				orderedItem = new ItemStack(Items.f_42410_, 10);
			} else if (buttonId == 3) {
				orderedItem = new ItemStack(Items.f_42385_, 1);
			} else if (buttonId == 4) {
				var barricadeItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("the_stalker", "barricade"));
				if (barricadeItem != null) orderedItem = new ItemStack(barricadeItem, 10);
			} else if (buttonId == 5) {
				orderedItem = new ItemStack(Items.f_42413_, 32);
			} else if (buttonId == 6) {
				orderedItem = new ItemStack(Items.f_42383_, 1);
			}
			
			if (!orderedItem.m_41619_()) {
				// Colocar la caja en el mundo
				Block boxBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("the_stalker", "box"));
				// If the box block is not registered, no order is stored and nothing is announced.
				if (boxBlock != null) {
					level.m_7731_(exteriorPos, boxBlock.m_49966_(), 3);
					
					// Guardar el pedido en la posición de la caja
					DoorGiftProcedure.registerBoxOrder(exteriorPos, orderedItem);

					// Iniciar el sonido de golpes en la puerta para esta caja
					DoorGiftProcedure.playKnockSoundDelayed(level, exteriorPos);
					
					// Reproducir sonido de compra
					var buySound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "buy"));
					if (buySound != null) {
						level.m_5594_(null, playerPos, buySound, SoundSource.PLAYERS, 1.0F, 1.0F);
					}
					
					serverPlayer.m_5661_(Component.m_237113_("§cA package has arrived at the door..."), true);
					return true;
				}
			}
		}
		return super.m_6366_(player, buttonId);
	}
}
