// Stand-in for Minecraft's ClientPacketListener: the client's side of its connection to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ClientPacketListener {
    private final ServerGamePacketListenerImpl serverSide;

    public ClientPacketListener(ServerGamePacketListenerImpl serverSide) { this.serverSide = serverSide; }

    public ServerGamePacketListenerImpl serverSide() { return serverSide; }

    /** Runs a command (without the slash) as this client's player on the server. */
    public void sendCommand(String command) {
        ServerPlayer player = serverSide.player;
        player.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }
}
