// Stand-in for Forge 1.20.1's SimpleChannel: messages registered by discriminator, each sent one encoded into a FriendlyByteBuf, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages never leave the process: sendToServer encodes, decodes and handles at once on the
 * calling thread, and send runs the same round trip as a packet on the player's connection, unlike
 * Forge, which writes to the network.
 */
public class SimpleChannel {
	private final Map<Integer, Message<?>> byIndex = new ConcurrentHashMap<>();
	private final Map<Class<?>, Message<?>> byType = new ConcurrentHashMap<>();

	private record Message<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
	}

	public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
		Message<MSG> message = new Message<>(index, encoder, decoder, handler);
		byIndex.put(index, message);
		byType.put(type, message);
	}

	// From the client to the server its player is on.
	public <MSG> void sendToServer(MSG message) {
		deliver(message, new NetworkEvent.Context(Minecraft.m_91087_().f_91074_.f_108617_.player));
	}

	// From the server, through the target player's connection to the client.
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		target.player().f_8906_.m_9829_(new Packet<ClientGamePacketListener>() {
			@Override
			public void m_5797_(ClientGamePacketListener listener) {
				deliver(message, new NetworkEvent.Context(null));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <MSG> void deliver(MSG message, NetworkEvent.Context context) {
		Message<MSG> out = (Message<MSG>) byType.get(message.getClass());
		ByteBuf wire = Unpooled.buffer();
		wire.writeByte(out.index);
		out.encoder.accept(message, new FriendlyByteBuf(wire));
		Message<Object> in = (Message<Object>) byIndex.get((int) wire.readUnsignedByte());
		in.handler.accept(in.decoder.apply(new FriendlyByteBuf(wire)), () -> context);
	}
}
