/*
 * Carries a client's request to spend several class points at once, as a map from stat id to point
 * count, and converts it to and from network bytes. The codec writes the entry count as a VarInt,
 * then each key as a UTF string and each value as a VarInt. Decoding reads them back in the same
 * order into a new HashMap.
 */
package clas.wissclasses.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BatchSpendPointsPayload(Map<String, Integer> allocations) implements CustomPacketPayload {

    public static final Type<BatchSpendPointsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("wissclasses", "batch_spend_points"));

    public static final StreamCodec<RegistryFriendlyByteBuf, BatchSpendPointsPayload> CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        buf.writeVarInt(payload.allocations.size());
                        for (Map.Entry<String, Integer> entry : payload.allocations.entrySet()) {
                            buf.writeUtf(entry.getKey());
                            buf.writeVarInt(entry.getValue());
                        }
                    },
                    buf -> {
                        int size = buf.readVarInt();
                        // A key repeated in the incoming buffer overwrites its earlier value, and
                        // a zero or negative size leaves the map empty.
                        Map<String, Integer> map = new HashMap<>();
                        for (int i = 0; i < size; i++) {
                            String stat = buf.readUtf();
                            int pts = buf.readVarInt();
                            map.put(stat, pts);
                        }
                        return new BatchSpendPointsPayload(map);
                    }
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
