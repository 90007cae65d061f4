/*
 * Server-to-client packet with a float rage value and a berserk flag, identified as sync_rage.
 */
package clas.wissclasses.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → Client: aktuelle Rage-Werte. */
public record SyncRagePayload(float rage, boolean berserkActive) implements CustomPacketPayload {

    public static final Type<SyncRagePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "sync_rage"));

    /**
     * Writes the rage as a 4-byte float followed by the flag as one boolean byte, and reads them
     * back in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncRagePayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT,   SyncRagePayload::rage,
                    ByteBufCodecs.BOOL,    SyncRagePayload::berserkActive,
                    SyncRagePayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
