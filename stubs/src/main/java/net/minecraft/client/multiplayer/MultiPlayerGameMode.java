// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: the client's uses and menu clicks, each done on the client and then sent to the server, which does its own (a use on a block only while it is not waiting for the client to take a teleport).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
	private static ServerPlayer server(Player player) {
		return ((LocalPlayer) player).f_108617_.player;
	}

	public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
		InteractionResult result = ServerPlayerGameMode.useItemOn(player, player.m_9236_(), hand, hit);
		if (!server(player).f_8906_.awaitingPositionFromClient)
			ServerPlayerGameMode.useItemOn(server(player), server(player).m_9236_(), hand, hit);
		return result;
	}

	public InteractionResult m_233721_(Player player, InteractionHand hand) {
		InteractionResult result = ServerPlayerGameMode.useItem(player, player.m_9236_(), hand);
		ServerPlayerGameMode.useItem(server(player), server(player).m_9236_(), hand);
		return result;
	}

	public void m_105208_(int containerId, int buttonId) {
		ServerPlayer player = Minecraft.m_91087_().f_91074_.f_108617_.player;
		if (player.f_36096_ != null && player.f_36096_.f_38840_ == containerId && player.f_36096_.m_6875_(player))
			player.f_36096_.m_6366_(player, buttonId);
	}
}
