// Stand-in for Minecraft's ServerGamePacketListenerImpl: what a player's client was sent (chat, action bar, payloads).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** overlay: shown on the action bar instead of chat. */
    public void receive(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message.getString());
    }
}
