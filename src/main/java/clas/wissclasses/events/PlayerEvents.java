/*
 * Server-side player hooks for the class system. On login, respawn and dimension change, each
 * handler reads the player's class data, re-applies its attributes and sends the data to that
 * player's client. On non-death clones it copies the data across, and each kill of a non-player
 * entity by a server player grants class XP.
 */
package clas.wissclasses.events;

import clas.wissclasses.AttributeApplier;
import clas.wissclasses.ClassLeveling;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.PacketSender;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "wissclasses")
public final class PlayerEvents {

    /**
     * Flat part of every kill award, added before the health bonus.
     */
    private static final int BASE_XP_PER_KILL = 5;

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Client-side copies of the player are skipped, because the re-apply and sync steps below
        // need a ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
        AttributeApplier.reapplyAll(sp, data);
        PacketSender.syncToClient(sp, data);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
        AttributeApplier.reapplyAll(sp, data);
        PacketSender.syncToClient(sp, data);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ClassPlayerData data = sp.getData(ModAttachments.CLASS_DATA);
        AttributeApplier.reapplyAll(sp, data);
        PacketSender.syncToClient(sp, data);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Death clones are left to the attachment's copyOnDeath. Other clones get an independent
        // copy, so the old and new entity share no map.
        if (event.isWasDeath()) return;
        ClassPlayerData oldData = event.getOriginal().getData(ModAttachments.CLASS_DATA);
        if (oldData != null) {
            event.getEntity().setData(ModAttachments.CLASS_DATA, oldData.copy());
        }
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Killing other players grants no XP.
        if (dead instanceof Player) return;

        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) return;

        // With max health 20 the award is 5 + 5 = 10 XP. With max health 10 it is 5 + (int)2.5 =
        // 7, since the cast truncates.
        int xpAward = BASE_XP_PER_KILL + (int)(dead.getMaxHealth() / 4.0);
        ClassLeveling.addXp(killer, xpAward);
    }
}
