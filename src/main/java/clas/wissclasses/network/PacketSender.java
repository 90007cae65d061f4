/*
 * Static helpers that wrap PacketDistributor.sendToPlayer, each sending one payload to a single
 * player.
 */
package clas.wissclasses.network;

import clas.wissclasses.data.ClassPlayerData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PacketSender {

    private PacketSender() {}

    /**
     * Flattens the class data into a SyncClassDataPayload and sends the class as its enum name, so
     * the client can map it back with classType.
     */
    public static void syncToClient(ServerPlayer player, ClassPlayerData data) {
        PacketDistributor.sendToPlayer(player,
                new SyncClassDataPayload(
                        data.playerClass.name(),
                        data.availablePoints,
                        data.investedPoints,
                        data.classXp,
                        data.classLevel));
    }

    public static void openUi(ServerPlayer player, String mode) {
        PacketDistributor.sendToPlayer(player, new OpenClassUIPayload(mode));
    }
}
