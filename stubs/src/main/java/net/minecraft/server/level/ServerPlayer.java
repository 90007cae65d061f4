// Stand-in for Minecraft's ServerPlayer: the server's player, with the connection to its client.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        // Made with the player here; in Minecraft the player list creates the connection at login.
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        connection.receive(message, overlay);
    }

    public void sendSystemMessage(Component message) { connection.receive(message, false); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.getPermissionLevel(this));
    }
}
