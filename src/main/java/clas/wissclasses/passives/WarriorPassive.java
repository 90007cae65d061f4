/*
 * Raises every heal that a warrior-class player receives on the server by a fixed multiplier
 * applied to the heal event amount.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

/**
 * Warrior passive — All healing (+20%)
 */
@EventBusSubscriber(modid = "wissclasses")
public final class WarriorPassive {

    private static final float HEALING_MULTIPLIER = 1.20f;

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass != PlayerClassType.WARRIOR) return;

        // Example: a 4 HP heal becomes 4.8 HP; the amount already set on the event is multiplied,
        // so changes by earlier handlers are kept.
        event.setAmount(event.getAmount() * HEALING_MULTIPLIER);
    }
}
