/*
 * Gives players of the ronin class a stacking flat attack damage bonus from critical hits. Each
 * landed crit adds a stack up to three and records the server tick of that crit. It then rewrites
 * one transient modifier on attack damage and sends the stack count to the client. A tick check
 * every five ticks clears the stacks and the modifier once 60 server ticks pass without a crit. It
 * also clears them as soon as the player is no longer a ronin. STACKS and LAST_CRIT_TICK are keyed
 * by UUID and shared between both handlers.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.SyncCritStacksPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "wissclasses")
public final class RoninPassive {

    private static final ResourceLocation MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "ronin_crit_stacks");
    private static final int MAX_STACKS = 3;
    private static final double DAMAGE_PER_STACK = 1.0;
    /**
     * Expiry is only checked every 5 ticks, so stacks end between 60 and 64 ticks after the last
     * crit.
     */
    private static final int STACK_TIMEOUT_TICKS = 60;
    private static final int CHECK_INTERVAL_TICKS = 5;

    private static final Map<UUID, Integer> STACKS = new HashMap<>();
    private static final Map<UUID, Integer> LAST_CRIT_TICK = new HashMap<>();

    @SubscribeEvent
    public static void onCrit(CriticalHitEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer attacker)) return;

        ClassPlayerData data = attacker.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass != PlayerClassType.RONIN) return;
        // A hit counts when it lands as a critical hit, as vanilla or another handler left it.
        if (!event.isCriticalHit()) return;

        UUID id = attacker.getUUID();
        // Each crit refreshes the timer, even when the count is already at the cap of 3.
        int stacks = Math.min(MAX_STACKS, STACKS.getOrDefault(id, 0) + 1);
        STACKS.put(id, stacks);
        LAST_CRIT_TICK.put(id, attacker.server.getTickCount());

        // Example: three crits in a row give +3.0 attack damage for the next hits.
        applyModifier(attacker, stacks);
        PacketDistributor.sendToPlayer(attacker, new SyncCritStacksPayload(stacks));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.tickCount % CHECK_INTERVAL_TICKS != 0) return;

        UUID id = player.getUUID();
        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);

        if (data.playerClass != PlayerClassType.RONIN) {
            // remove returns null only when no entry exists, so the clear and the sync of 0 happen
            // once after leaving the class. An entry that was reset to 0 by a timeout still counts
            // as existing.
            if (STACKS.remove(id) != null) {
                removeModifier(player);
                PacketDistributor.sendToPlayer(player, new SyncCritStacksPayload(0));
            }
            LAST_CRIT_TICK.remove(id);
            return;
        }

        int stacks = STACKS.getOrDefault(id, 0);
        // When there are no stacks, there is no modifier to expire, so the timer is not checked.
        if (stacks == 0) return;

        // Server ticks, not the entity's own counter, which starts again at zero on a new entity
        // after death or relog. If no crit tick is recorded, the current tick is used, so missing
        // data never triggers expiry.
        int lastCrit = LAST_CRIT_TICK.getOrDefault(id, player.server.getTickCount());
        // Example: a crit at server tick 1000 expires on the first check at or after tick 1060.
        if (player.server.getTickCount() - lastCrit >= STACK_TIMEOUT_TICKS) {
            // The entry is set to 0 and not removed, so the class-change branch still sees it and
            // sends one more zero sync.
            STACKS.put(id, 0);
            removeModifier(player);
            PacketDistributor.sendToPlayer(player, new SyncCritStacksPayload(0));
        }
    }

    private static void applyModifier(ServerPlayer player, int stacks) {
        AttributeInstance instance = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (instance == null) return;
        // Removing before adding is needed because adding a modifier whose id is already present
        // throws, and it replaces the old amount with the new stack total.
        instance.removeModifier(MODIFIER_ID);
        instance.addTransientModifier(
                new AttributeModifier(MODIFIER_ID, DAMAGE_PER_STACK * stacks, AttributeModifier.Operation.ADD_VALUE));
    }

    private static void removeModifier(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (instance != null) instance.removeModifier(MODIFIER_ID);
    }
}
