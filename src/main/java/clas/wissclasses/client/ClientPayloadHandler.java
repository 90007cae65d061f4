/*
 * Each handler takes a server payload and, through enqueueWork, defers its effect to the game
 * thread. There it either writes values into the static client caches (class, rage, crit stacks)
 * or opens a screen. The class sync writes the same values into both ClientClassCache and the
 * player's CLASS_DATA attachment, so code reading either source sees matching data.
 */
package clas.wissclasses.client;

import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.OpenClassUIPayload;
import clas.wissclasses.network.SyncClassDataPayload;
import clas.wissclasses.network.SyncCritStacksPayload;
import clas.wissclasses.network.SyncRagePayload;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handlers for server → client payloads.
 *
 * <p>Must only be loaded on the physical client; the class is annotated
 * with {@link OnlyIn} because it references Minecraft client classes.</p>
 */
@OnlyIn(Dist.CLIENT)
public final class ClientPayloadHandler {

    private ClientPayloadHandler() {}

    // ---- SyncClassDataPayload -> ClientClassCache + AttachmentData -----------

    public static void handleSync(SyncClassDataPayload payload, IPayloadContext context) {
        // Deferred so the player, the caches and screens are touched on the game thread rather
        // than the network thread.
        context.enqueueWork(() -> {
            // Update the API cache
            ClientClassCache.update(
                    payload.classType(),
                    payload.availablePoints(),
                    payload.investedPoints(),
                    payload.classXp(),
                    payload.classLevel()
            );

            // Also update the NeoForge attachment so code using getData works
            if (Minecraft.getInstance().player != null) {
                // With no player yet, for example before a world is joined, only the cache is
                // updated and the attachment is left alone.
                ClassPlayerData data = Minecraft.getInstance().player
                        .getData(ModAttachments.CLASS_DATA);
                if (data != null) {
                    data.playerClass     = payload.classType();
                    data.availablePoints = payload.availablePoints();
                    // This is a separate copy, so the attachment and the cache never share one map
                    // instance.
                    data.investedPoints  = new HashMap<>(payload.investedPoints());
                    data.classXp         = payload.classXp();
                    data.classLevel      = payload.classLevel();
                }
            }
        });
    }

    // ---- OpenClassUIPayload -> open correct screen ----------------------------

    public static void handleOpenUi(OpenClassUIPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // Any other mode, including null, opens the attribute screen, because
            // "SELECT".equals(null) is false.
            if ("SELECT".equals(payload.mode())) {
                mc.setScreen(new ClassSelectScreen());
            } else {
                mc.setScreen(new ClassAttributeScreen());
            }
        });
    }

    public static void handleSyncRage(SyncRagePayload payload, IPayloadContext context) {
        // Rage and the berserk flag are always replaced together.
        context.enqueueWork(() -> ClientRageCache.update(payload.rage(), payload.berserkActive()));
    }

    public static void handleSyncCritStacks(SyncCritStacksPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientCritStackCache.update(payload.stacks()));
    }
}
