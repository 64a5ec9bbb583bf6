/*
 * Makes a toggleable flashlight that lights the air along the holder's line of sight with light
 * blocks. Using it flips an on/off flag in the stack's tag. On each server inventory tick, if the
 * flag is on and the stack is in either hand, a 20-block ray picks the positions to light.
 * actualizarLuces then compares these with the positions kept in the stack's LightPositions tag,
 * removes the lights no longer wanted, places the new ones and stores the list, so that tag ties
 * the world's lights to one stack.
 */
package net.mcreator.thestalker.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class FlashlightItem extends Item {
	public FlashlightItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		if (!world.m_5776_()) {
			CompoundTag nbt = stack.m_41784_();
			boolean estadoNuevo = !nbt.m_128471_("LinternaActiva");
			nbt.m_128379_("LinternaActiva", estadoNuevo);

			world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("the_stalker", "flashlighton")),
					SoundSource.PLAYERS, 1.0F, 1.0F);
		}
		// The toggle and the sound happen only on the server, and the result reports success on
		// the client side and consumption on the server side.
		return InteractionResultHolder.m_19092_(stack, world.m_5776_());
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(stack, world, entity, slot, selected);

		if (!world.m_5776_() && entity instanceof LivingEntity living) {
			CompoundTag nbt = stack.m_41784_();
			boolean activa = nbt.m_128471_("LinternaActiva");
			// This is an identity check, so only this exact stack object in the main or off hand
			// counts; a flashlight elsewhere in the inventory ticks with an empty list and clears
			// its lights.
			boolean enMano = (living.m_21205_() == stack) || (living.m_21206_() == stack);

			List<Long> posicionesDeseadas = new ArrayList<>();

			if (activa && enMano) {
				Vec3 posicionOjos = living.m_20299_(1.0F);
				Vec3 vectorMirada = living.m_20154_();

				int alcanceMaximo = 20;
				Vec3 posicionDestino = posicionOjos.m_82549_(vectorMirada.m_82490_(alcanceMaximo));

				BlockHitResult resultadoRayo = world.m_45547_(new ClipContext(posicionOjos, posicionDestino, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, living));

				double distanciaImpacto = (resultadoRayo.m_6662_() == HitResult.Type.MISS) ? alcanceMaximo : resultadoRayo.m_82450_().m_82554_(posicionOjos);

				// Light blocks every few blocks along the beam, plus one in front of the hit surface
				for (double d = 2.0; d <= distanciaImpacto; d += 4.0) {
					Vec3 puntoPaso = posicionOjos.m_82549_(vectorMirada.m_82490_(d));
					BlockPos posLuz = BlockPos.m_274446_(puntoPaso);
					if (world.m_8055_(posLuz).m_60795_() || world.m_8055_(posLuz).m_60713_(Blocks.f_152480_)) {
						posicionesDeseadas.add(posLuz.m_121878_());
					}
				}

				if (resultadoRayo.m_6662_() == HitResult.Type.BLOCK) {
					// The hit block offset by the struck face is the cell touching that surface,
					// which lights the spot the beam lands on.
					BlockPos posChoque = resultadoRayo.m_82425_().m_121945_(resultadoRayo.m_82434_());
					if (world.m_8055_(posChoque).m_60795_() || world.m_8055_(posChoque).m_60713_(Blocks.f_152480_)) {
						posicionesDeseadas.add(posChoque.m_121878_());
					}
				}
			}

			// Runs even when the flashlight is off or not held; the empty list then removes every
			// light this stack placed.
			actualizarLuces(world, nbt, posicionesDeseadas);
		}
	}

	/**
	 * A dropped flashlight (thrown, or spilled when its holder dies) no longer ticks in an
	 * inventory, so its item entity takes away the lights it left.
	 */
	@Override
	public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
		// Only a stack that already has a tag can hold stored positions, and returning false lets
		// the item entity's normal update continue.
		if (!entity.m_9236_().m_5776_() && stack.m_41782_())
			actualizarLuces(entity.m_9236_(), stack.m_41783_(), new ArrayList<>());
		return false;
	}

	private void actualizarLuces(Level world, CompoundTag nbt, List<Long> posicionesDeseadas) {
		// A missing key reads as an empty array, so on the first tick lights are only placed.
		long[] arrayPosicionesAnteriores = nbt.m_128467_("LightPositions");
		Set<Long> posicionesAnteriores = new HashSet<>();
		for (long pos : arrayPosicionesAnteriores)
			posicionesAnteriores.add(pos);

		Set<Long> nuevasPosiciones = new HashSet<>(posicionesDeseadas);

		for (long posLong : posicionesAnteriores) {
			if (!nuevasPosiciones.contains(posLong)) {
				BlockPos viejaPos = BlockPos.m_122022_(posLong);
				// A stored position is cleared only if it still holds a light block, leaving
				// anything built there since untouched.
				if (world.m_8055_(viejaPos).m_60713_(Blocks.f_152480_)) {
					world.m_7731_(viejaPos, Blocks.f_50016_.m_49966_(), 3);
				}
			}
		}

		for (long posLong : nuevasPosiciones) {
			if (!posicionesAnteriores.contains(posLong)) {
				BlockPos nuevaPos = BlockPos.m_122022_(posLong);
				if (world.m_8055_(nuevaPos).m_60795_()) {
					world.m_7731_(nuevaPos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 10), 3);
				}
			}
		}

		// The key is dropped when nothing is lit, so an unlit flashlight keeps no stale positions.
		if (nuevasPosiciones.isEmpty())
			nbt.m_128473_("LightPositions");
		else
			nbt.m_128388_("LightPositions", posicionesDeseadas.stream().mapToLong(l -> l).toArray());
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// LightPositions changes whenever the beam moves, which would otherwise look like a new
		// stack in the same slot; only a change of the on/off flag replays the equip animation.
		if (oldStack.m_41720_() == newStack.m_41720_() && !slotChanged) {
			boolean estadoAnterior = oldStack.m_41782_() && oldStack.m_41783_().m_128471_("LinternaActiva");
			boolean estadoNuevo = newStack.m_41782_() && newStack.m_41783_().m_128471_("LinternaActiva");
			return estadoAnterior != estadoNuevo;
		}
		return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged);
	}

	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
				// An active flashlight is held up in the spyglass pose, an inactive one in the
				// plain item pose.
				if (stack.m_41784_().m_128471_("LinternaActiva"))
					return HumanoidModel.ArmPose.SPYGLASS;
				return HumanoidModel.ArmPose.ITEM;
			}
		});
	}
}
