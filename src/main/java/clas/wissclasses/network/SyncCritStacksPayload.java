/*
 * Server-to-client packet carrying one integer, the current crit stack count, identified as
 * sync_crit_stacks.
 */
package clas.wissclasses.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → Client: aktuelle Crit-Stacks */
public record SyncCritStacksPayload(int stacks) implements CustomPacketPayload {

    public static final Type<SyncCritStacksPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "sync_crit_stacks"));

    /**
     * There is a single VarInt field, which decoding passes straight to the record constructor, so
     * the wire format is just the stack count.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncCritStacksPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, SyncCritStacksPayload::stacks,
                    SyncCritStacksPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
