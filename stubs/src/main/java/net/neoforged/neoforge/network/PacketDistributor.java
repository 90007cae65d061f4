// Stand-in for NeoForge's PacketDistributor: writes each payload through its StreamCodec and reads it back
// before the other side's handler gets it.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliverToClient(player, payload);
        for (CustomPacketPayload p : payloads) deliverToClient(player, p);
    }

    /** From the local player's client to its player on the server. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer local = Minecraft.getInstance().player;
        if (local == null) throw new IllegalStateException("Cannot send a payload to the server without a connection");
        deliver(payload, false, local.connection.serverSide().player);
        for (CustomPacketPayload p : payloads) deliver(p, false, local.connection.serverSide().player);
    }

    private static void deliverToClient(ServerPlayer player, CustomPacketPayload payload) {
        LocalPlayer local = Minecraft.getInstance().player;
        boolean connected = local != null && local.connection.serverSide() == player.connection;
        CustomPacketPayload received = deliver(payload, true, connected ? local : null);
        player.connection.payloads.add(received);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload deliver(CustomPacketPayload payload, boolean toClient, Player receiver) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        if (registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the " + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        // The handler runs inside the send call on the sending thread, unlike NeoForge, which
        // sends the payload over the connection and handles it later on the receiving side.
        if (receiver != null) registration.handler().handle(received, new Context(receiver));
        return received;
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
