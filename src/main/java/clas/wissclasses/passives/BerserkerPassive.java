/*
 * Gives the BERSERKER class passives driven by the player's health fraction. A damage listener
 * heals the attacker for a quarter of the damage dealt while at or below 30% health. A tick
 * listener runs every fourth tick, adds or removes two transient attribute modifiers, and sends
 * the client a rage meter value. Players of any other class have both modifiers removed on the
 * same schedule.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;
import clas.wissclasses.network.SyncRagePayload;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "wissclasses")
public final class BerserkerPassive {

    private static final ResourceLocation ATTACK_SPEED_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "berserker_bloodrush_speed");
    private static final ResourceLocation DAMAGE_PENALTY_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("wissclasses", "berserker_leech_damage_penalty");

    private static final int CHECK_INTERVAL_TICKS = 4;

    @SubscribeEvent
    public static void onDamageDealt(LivingDamageEvent.Post event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        if (!isBerserker(attacker)) return;

        // getNewDamage is the amount after reductions. At 5 of 20 health (0.25), a hit dealing 8
        // heals 2, while a hit of 0.2 or less heals too little to pass the 0.05 floor.
        float hpRatio = attacker.getHealth() / attacker.getMaxHealth();
        if (hpRatio <= 0.30f) {
            float healAmount = event.getNewDamage() * 0.25f;
            if (healAmount > 0.05f) {
                attacker.heal(healAmount);
                if (attacker.level() instanceof ServerLevel sl) {
                    sl.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                                    attacker.getX(), attacker.getY() + 1.0, attacker.getZ(),
                                    4, 0.2, 0.2, 0.2, 0.05);
                    sl.playSound(null, attacker.blockPosition(),
                                    SoundEvents.PHANTOM_BITE, SoundSource.PLAYERS, 0.8f, 1.6f);
                }
            }
        }
    }

    private static boolean isBerserker(ServerPlayer player) {
        ClassPlayerData data = player.getData(ModAttachments.CLASS_DATA);
        return data.playerClass == PlayerClassType.BERSERKER;
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The listener only acts when tickCount is a multiple of 4, so a health change can take up
        // to three ticks to show.
        if (player.tickCount % CHECK_INTERVAL_TICKS != 0) return;

        if (!isBerserker(player)) {
            removeBoosts(player);
            return;
        }

        float hpRatio = player.getHealth() / player.getMaxHealth();

        // With 20 max health, 14 (0.70) grants the attack speed boost only, 6 (0.30) also applies
        // the attack damage penalty, and anything above 14 removes both.
        if (hpRatio <= 0.70f) {
            setModifier(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER_ID, 0.40);
        } else {
            removeModifier(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER_ID);
        }

        if (hpRatio <= 0.30f) {
            setModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_PENALTY_MODIFIER_ID, -0.25);
        } else {
            removeModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_PENALTY_MODIFIER_ID);
        }

        // Sync rage meter (0..100) to client
        boolean isFrenzy = hpRatio <= 0.70f;
        // The meter has three steps, 100 at or below 30%, 50 at or below 70% and 0 otherwise, and
        // it is sent on every checked tick even when unchanged.
        float meterValue = hpRatio <= 0.30f ? 100f : (hpRatio <= 0.70f ? 50f : 0f);
        PacketDistributor.sendToPlayer(player, new SyncRagePayload(meterValue, isFrenzy));
    }

    private static void removeBoosts(ServerPlayer player) {
        removeModifier(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER_ID);
        removeModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_PENALTY_MODIFIER_ID);
    }

    private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute,
                                       ResourceLocation id) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        if (instance.getModifier(id) != null) {
            instance.removeModifier(id);
        }
    }

    private static void setModifier(ServerPlayer player, Holder<Attribute> attribute,
                                    ResourceLocation id, double amount) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        // A modifier already present is kept as it is, so its amount is only set when it is first
        // added, and the fixed id keeps one copy per attribute.
        if (instance.getModifier(id) == null) {
            // ADD_MULTIPLIED_TOTAL scales the final value, so 0.40 multiplies attack speed by 1.4
            // and -0.25 multiplies attack damage by 0.75. Transient modifiers are not saved with
            // the player, and the tick listener adds them again.
            instance.addTransientModifier(new AttributeModifier(id, amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }
}
