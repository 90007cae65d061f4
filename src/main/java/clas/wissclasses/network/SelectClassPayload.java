/*
 * Client-to-server packet naming the class a player picked, identified as select_class. It has one
 * field, the class name as plain text.
 */
package clas.wissclasses.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → Server: Spieler wählt eine Klasse */
public record SelectClassPayload(String chosenClass) implements CustomPacketPayload {

    public static final Type<SelectClassPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "select_class"));

    /**
     * Encodes and decodes the class name as a single UTF-8 string and passes it straight to the
     * record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SelectClassPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SelectClassPayload::chosenClass,
                    SelectClassPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
