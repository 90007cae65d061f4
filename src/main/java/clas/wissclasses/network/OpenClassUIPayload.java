/*
 * Server-to-client packet that carries a single mode string under the open_class_ui id.
 * PacketSender.openUi builds and sends it.
 */
package clas.wissclasses.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → Client: Öffnet den Screen im angegebenen Modus.
 */
public record OpenClassUIPayload(String mode) implements CustomPacketPayload {

    public static final Type<OpenClassUIPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "open_class_ui"));

    /**
     * The mode travels as one UTF-8 string and is passed unchanged to the record constructor on
     * decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenClassUIPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, OpenClassUIPayload::mode,
                    OpenClassUIPayload::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
