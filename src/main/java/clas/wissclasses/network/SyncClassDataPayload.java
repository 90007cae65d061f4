/*
 * Server-to-client snapshot of a player's ClassPlayerData, sent by PacketSender.syncToClient under
 * sync_class_data. The class goes as its enum name, and classType turns it back into a
 * PlayerClassType on the receiving side.
 */
package clas.wissclasses.network;

import clas.wissclasses.PlayerClassType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncClassDataPayload(
        String playerClass,
        int availablePoints,
        Map<String, Integer> investedPoints,
        int classXp,
        int classLevel
) implements CustomPacketPayload {

    public static final Type<SyncClassDataPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "sync_class_data"));

    /**
     * Stream order follows the record: class name, available points, invested-points map, XP, then
     * level. The map decodes into a new HashMap of string keys and VarInt values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncClassDataPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SyncClassDataPayload::playerClass,
                    ByteBufCodecs.VAR_INT, SyncClassDataPayload::availablePoints,
                    ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT),
                    SyncClassDataPayload::investedPoints,
                    ByteBufCodecs.VAR_INT, SyncClassDataPayload::classXp,
                    ByteBufCodecs.VAR_INT, SyncClassDataPayload::classLevel,
                    SyncClassDataPayload::new
            );

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Unknown names map to NONE, the same way ClassPlayerData.fromFields treats stored names.
     */
    public PlayerClassType classType() {
        try { return PlayerClassType.valueOf(playerClass); }
        catch (IllegalArgumentException e) { return PlayerClassType.NONE; }
    }
}
