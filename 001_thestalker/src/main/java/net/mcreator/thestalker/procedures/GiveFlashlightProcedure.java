/*
 * Gives a player, the first time they log in on the server side, a flashlight and, unless the
 * settings JSON in the config folder sets initialItems to false, a radio and a computer as well. A
 * boolean flag in the player's persisted compound marks the gift as done, so later logins skip it.
 * When the settings file is missing it is written with default values. An item the inventory does
 * not take goes through a second call.
 */
package net.mcreator.thestalker.procedures;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.mcreator.thestalker.init.TheStalkerModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber
public class GiveFlashlightProcedure {

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event);
	}

	public static void execute(PlayerEvent.PlayerLoggedInEvent event) {
		if (event == null)
			return;
		Player player = event.getEntity();
		if (player.m_9236_().m_5776_())
			return;
		CompoundTag forgeData = player.getPersistentData();
		CompoundTag persisted = forgeData.m_128469_(Player.PERSISTED_NBT_TAG);
		// The persisted compound is put back on the player's data only when its key was absent, so
		// the flag written on it below is kept.
		if (!forgeData.m_128441_(Player.PERSISTED_NBT_TAG)) {
			forgeData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
		}

		// Si el jugador nunca ha recibido la linterna, se la damos
		if (!persisted.m_128471_("RecibioLinternaInicial")) {
			// The flag is set before the settings file is read, so a read that fails still counts
			// the gift as given.
			persisted.m_128379_("RecibioLinternaInicial", true);
			darItem(player, new ItemStack(TheStalkerModItems.FLASHLIGHT.get(), 1));

			boolean giveAll = true;
			File configFile = new File(FMLPaths.CONFIGDIR.get().toFile(), "the_stalker_settings.json");
			// A missing file is written with initialItems and voiceDetect both true; a missing
			// key, a created file or any exception all leave giveAll true.
			try {
				if (configFile.exists()) {
					try (FileReader reader = new FileReader(configFile)) {
						JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
						if (json.has("initialItems"))
							giveAll = json.get("initialItems").getAsBoolean();
					}
				} else {
					JsonObject json = new JsonObject();
					json.addProperty("initialItems", true);
					json.addProperty("voiceDetect", true);
					try (FileWriter writer = new FileWriter(configFile)) {
						writer.write(json.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (giveAll) {
				// Dar también la radio y el ordenador si la configuración lo permite
				darItem(player, new ItemStack(TheStalkerModItems.RADIO.get(), 1));
				darItem(player, new ItemStack(TheStalkerModItems.COMPUTER.get(), 1));
			}
		}
	}

	private static void darItem(Player player, ItemStack itemStack) {
		boolean guardado = player.m_150109_().m_36054_(itemStack);
		// When the inventory call reports the stack was not stored, the same stack is passed to
		// the player's fallback call instead of being lost.
		if (!guardado) {
			player.m_36176_(itemStack, false);
		}
	}
}
