/*
 * Registers the mod's network payloads under protocol version "1" and handles the three
 * client-to-server requests that change a player's class data: choosing a class, spending one
 * point, and spending a batch of points. Each handler defers its work to the main thread and reads
 * the CLASS_DATA attachment. It then checks the request against the class definition, the per-stat
 * caps and the stat oppositions, and returns early when a check fails. Accepted changes are
 * written back with setData, attribute modifiers are recomputed, and the data is synced to the
 * client. getEffectiveMaxPoints supplies the per-stat cap that both spending handlers check.
 */
package clas.wissclasses.network;

import clas.wissclasses.AttributeApplier;
import clas.wissclasses.ClassDefinition;
import clas.wissclasses.ClassDefinitions;
import clas.wissclasses.ClassStat;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.WizardOppositions;
import clas.wissclasses.client.ClientPayloadHandler;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Registro dei payloads di rete e relativi handler server-side.
 *
 * Il codice client-specifico e' in {@link clas.wissclasses.client.ClientPayloadHandler}.
 */
@EventBusSubscriber(modid = "wissclasses", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {

    // Reads the optional stats-increaser attachment and bonus cap by reflection,
    // so this keeps working when that mod is not installed.
    public static int getEffectiveMaxPoints(ServerPlayer sp, ClassStat stat) {
        // A null stat yields a cap of 0, and a null player gets the stat's base maximum with no
        // bonus.
        if (stat == null) return 0;
        int max = stat.maxPoints();
        if (sp == null) return max;

        try {
            Class<?> attachClass = Class.forName("Ege.ege_horizon.tier.ModAttachments");
            Field field = attachClass.getField("STATS_INCREASER_USES");
            @SuppressWarnings("unchecked")
            DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> holder =
                (DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>) field.get(null);
            AttachmentType<Integer> attachType = holder.get();
            // With no stored use count the base maximum applies; otherwise getBonusCap(stat id,
            // uses) is added, so a base of 10 with a bonus of 3 gives 13.
            if (!sp.hasData(attachType)) return max;
            int uses = sp.getData(attachType);

            Class<?> integClass = Class.forName("Ege.ege_horizon.integration.ClassIntegration");
            Method method = integClass.getMethod("getBonusCap", String.class, int.class);
            int bonus = (int) method.invoke(null, stat.id(), uses);
            return max + bonus;
        } catch (Throwable t) {
            return max;
        }
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for these payloads to be accepted.
        PayloadRegistrar r = event.registrar("wissclasses").versioned("1");

        // ---- Payload Server->Client: lambda che delegano a ClientPayloadHandler ----
        r.playToClient(
                SyncClassDataPayload.TYPE,
                SyncClassDataPayload.CODEC,
                (payload, context) -> ClientPayloadHandler.handleSync(payload, context)
        );
        r.playToClient(
                OpenClassUIPayload.TYPE,
                OpenClassUIPayload.CODEC,
                (payload, context) -> ClientPayloadHandler.handleOpenUi(payload, context)
        );
        r.playToClient(
                SyncRagePayload.TYPE,
                SyncRagePayload.CODEC,
                (payload, context) -> ClientPayloadHandler.handleSyncRage(payload, context)
        );
        r.playToClient(
                SyncCritStacksPayload.TYPE,
                SyncCritStacksPayload.CODEC,
                (payload, context) -> ClientPayloadHandler.handleSyncCritStacks(payload, context)
        );

        // ---- Payload Client->Server: handler server-side ----
        r.playToServer(
                SelectClassPayload.TYPE,
                SelectClassPayload.CODEC,
                ModNetworking::handleSelectClass
        );
        r.playToServer(
                SpendPointPayload.TYPE,
                SpendPointPayload.CODEC,
                ModNetworking::handleSpendPoint
        );
        r.playToServer(
                BatchSpendPointsPayload.TYPE,
                BatchSpendPointsPayload.CODEC,
                ModNetworking::handleBatchSpendPoints
        );
    }

    // ---------------- Handlers server-side ----------------

    private static void handleSelectClass(SelectClassPayload payload, IPayloadContext context) {
        // enqueueWork runs the lambda on the main thread, so reading and writing the player's
        // attachment does not race with the game tick.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            PlayerClassType chosen;
            try {
                // valueOf needs the exact enum constant name; an unknown name throws and the
                // request is ignored.
                chosen = PlayerClassType.valueOf(payload.chosenClass());
            } catch (IllegalArgumentException ex) {
                return;
            }

            if (chosen == PlayerClassType.NONE) return;

            ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
            if (data.hasClass()) return; // scelta irreversibile

            data.playerClass = chosen;
            // Invested points are wiped for the new class, while availablePoints keeps its current
            // value.
            data.investedPoints.clear();
            sp.setData(ModAttachments.CLASS_DATA, data);

            // Applica immediatamente le modifier per la nuova classe
            AttributeApplier.reapplyAll(sp, data);

            PacketSender.syncToClient(sp, data);
        });
    }

    private static void handleSpendPoint(SpendPointPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
            if (!data.hasClass()) return;

            ClassDefinition def = ClassDefinitions.get(data.playerClass);
            if (def == null) return;

            ClassStat stat = def.getStat(payload.statId());
            if (stat == null) return;

            // Each accepted request adds exactly one point: 4 invested with a cap of 5 becomes 5
            // and availablePoints drops by one, and a further request is then refused by the cap
            // check.
            int current = data.getPointsIn(stat.id());
            if (payload.delta() > 0) {
                if (data.availablePoints <= 0) return;
                if (current >= getEffectiveMaxPoints(sp, stat)) return;

                // A stat whose opposite already holds any points cannot be raised here.
                String opposite = WizardOppositions.getOpposite(stat.id());
                if (opposite != null && data.getPointsIn(opposite) > 0) {
                    return;
                }

                data.investedPoints.put(stat.id(), current + 1);
                data.availablePoints--;
            } else {
                // Zero or negative deltas are refused without changing anything.
                return;
            }

            sp.setData(ModAttachments.CLASS_DATA, data);

            // Riapplica tutte le modifier
            AttributeApplier.reapplyAll(sp, data);

            PacketSender.syncToClient(sp, data);
        });
    }

    private static void handleBatchSpendPoints(BatchSpendPointsPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer sp)) return;

            ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
            if (!data.hasClass()) return;

            ClassDefinition def = ClassDefinitions.get(data.playerClass);
            if (def == null) return;

            // The sum of the positive requests is checked up front. If it is zero or exceeds
            // availablePoints, the whole batch is refused, so 3 + 4 against 5 available spends
            // nothing.
            int totalRequested = 0;
            for (int pts : payload.allocations().values()) {
                if (pts > 0) totalRequested += pts;
            }
            if (totalRequested <= 0 || totalRequested > data.availablePoints) return;

            int totalSpent = 0;
            for (Map.Entry<String, Integer> entry : payload.allocations().entrySet()) {
                String statId = entry.getKey();
                int want = entry.getValue();
                if (want <= 0) continue;

                ClassStat stat = def.getStat(statId);
                if (stat == null) continue;

                String opposite = WizardOppositions.getOpposite(stat.id());
                if (opposite != null && data.getPointsIn(opposite) > 0) continue;

                int current = data.getPointsIn(stat.id());
                int room = Math.max(0, getEffectiveMaxPoints(sp, stat) - current);
                // Each stat gets the smallest of what was asked, its remaining room under the cap,
                // and the points not yet spent in this batch. With 5 available, {a:3, b:2} and a
                // at 9 of 10, a gets 1 and b gets 2, so 3 are spent and 2 remain.
                int canSpend = Math.min(want, Math.min(room, data.availablePoints - totalSpent));
                if (canSpend <= 0) continue;

                // Investments are updated per entry, but availablePoints is reduced once after the
                // loop by the total actually spent.
                data.investedPoints.put(stat.id(), current + canSpend);
                totalSpent += canSpend;
            }

            // If every entry was skipped, nothing is stored, synced or played.
            if (totalSpent <= 0) return;

            data.availablePoints -= totalSpent;
            sp.setData(ModAttachments.CLASS_DATA, data);
            AttributeApplier.reapplyAll(sp, data);
            PacketSender.syncToClient(sp, data);
            // A null player argument excludes no one, so every nearby player, including this one,
            // hears the level-up sound.
            sp.level().playSound(null, sp.blockPosition(),
                    SoundEvents.PLAYER_LEVELUP,
                    SoundSource.PLAYERS, 0.9f, 1.25f);
        });
    }

}
