/*
 * Boosts damage dealt by players of the rogue class when they attack while sneaking, from behind
 * the target, or both. The damage event is checked for a rogue as the causing entity, a multiplier
 * is chosen, and the current pending damage is scaled by it.
 */
package clas.wissclasses.passives;

import clas.wissclasses.PlayerClassType;
import clas.wissclasses.data.ClassPlayerData;
import clas.wissclasses.data.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "wissclasses")
public final class RoguePassive {

    private static final float SNEAK_OR_BACKSTAB_MULTIPLIER = 1.5f;
    private static final float BOTH_MULTIPLIER = 2.5f;
    private static final double BACKSTAB_DOT_THRESHOLD = 0.5;

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Pre event) {
        DamageSource source = event.getSource();
        // getEntity is the entity that caused the damage, so an indirect hit caused by the player
        // is boosted as well.
        if (!(source.getEntity() instanceof ServerPlayer attacker)) return;

        ClassPlayerData data = attacker.getData(ModAttachments.CLASS_DATA);
        if (data.playerClass != PlayerClassType.ROGUE) return;

        LivingEntity target = event.getEntity();
        boolean sneaking = attacker.isShiftKeyDown();
        boolean fromBehind = isBehind(target, attacker);

        // Example: 6 pending damage gives 9 when only one condition holds, and 15 when both hold.
        float multiplier = 1.0f;
        if (sneaking && fromBehind) {
            multiplier = BOTH_MULTIPLIER;
        } else if (sneaking || fromBehind) {
            multiplier = SNEAK_OR_BACKSTAB_MULTIPLIER;
        }

        if (multiplier != 1.0f) {
            // Scaling getNewDamage keeps changes made by handlers that ran earlier.
            event.setNewDamage(event.getNewDamage() * multiplier);
        }
    }

    private static boolean isBehind(LivingEntity target, LivingEntity attacker) {
        // The pitch argument is zero, so only the target's yaw counts and height differences are
        // ignored.
        Vec3 targetFacing = Vec3.directionFromRotation(0, target.getYRot());
        // If both entities stand at the same position, the normalized vector is zero, the dot
        // product is 0, and the hit does not count as from behind.
        Vec3 targetToAttacker = attacker.position().subtract(target.position()).normalize();
        // dot < -0.5 means attacker is behind target
        return targetFacing.dot(targetToAttacker) < -BACKSTAB_DOT_THRESHOLD;
    }
}
