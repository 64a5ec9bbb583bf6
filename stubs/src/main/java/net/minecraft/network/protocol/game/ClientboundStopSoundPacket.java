// Stand-in for Minecraft 1.20.1's ClientboundStopSoundPacket: tells the client to stop a sound in a category.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
	private final ResourceLocation name;
	private final SoundSource source;

	public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
		this.name = name;
		this.source = source;
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		Minecraft.m_91087_().m_91106_().m_120386_(name, source);
	}
}
