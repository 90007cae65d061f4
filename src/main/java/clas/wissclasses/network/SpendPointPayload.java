/*
 * Client-to-server packet for putting points into a stat, carrying the stat id and a signed
 * change, identified as spend_point.
 */
package clas.wissclasses.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → Server: Spieler investiert einen Punkt */
public record SpendPointPayload(String statId, int delta) implements CustomPacketPayload {

    public static final Type<SpendPointPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "spend_point"));

    /**
     * Fields are written in declaration order, statId then delta. VAR_INT keeps small deltas such
     * as 1 to a single byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpendPointPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SpendPointPayload::statId,
                    ByteBufCodecs.VAR_INT,     SpendPointPayload::delta,
                    SpendPointPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
