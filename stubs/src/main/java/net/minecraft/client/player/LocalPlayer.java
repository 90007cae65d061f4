// Stand-in for Minecraft's LocalPlayer: the client's copy of its player, synced from the server.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientPacketListener connection;

    public LocalPlayer(Level level, String name, ClientPacketListener connection) {
        super(level, name);
        this.connection = connection;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        connection.serverSide().receive(message, overlay);
    }

    /** Health and attributes as the server has them, as the game syncs them. */
    public void syncFrom(ServerPlayer server) {
        for (AttributeInstance instance : server.getAttributes().getInstances()) {
            AttributeInstance local = getAttribute(instance.getAttribute());
            if (local != null) local.replaceFrom(instance);
        }
        setHealth(server.getHealth());
        setShiftKeyDown(server.isShiftKeyDown());
    }
}
