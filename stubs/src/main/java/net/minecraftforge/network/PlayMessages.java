// Stand-in for Forge 1.20.1's PlayMessages: SpawnEntity, the message that spawns a modded entity on the client.
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Forge's SpawnEntity also carries velocity, head yaw and extra spawn data; this omits them.
 */
public class PlayMessages {
	public static class SpawnEntity implements Packet<ClientGamePacketListener> {
		private final EntityType<?> type;
		private final int entityId;
		private final UUID uuid;
		private final double posX, posY, posZ;
		private final float yRot, xRot;

		SpawnEntity(Entity e) {
			this.type = e.m_6095_();
			this.entityId = e.m_19879_();
			this.uuid = e.m_20148_();
			this.posX = e.m_20185_();
			this.posY = e.m_20186_();
			this.posZ = e.m_20189_();
			this.yRot = e.m_146908_();
			this.xRot = e.m_146909_();
		}
	}
}
