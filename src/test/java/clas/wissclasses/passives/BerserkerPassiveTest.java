/*
 * Exercises the Berserker passive through health changes and posted damage events. checkAt sets
 * health, lets the server tick and returns the newest SyncRagePayload. The rage value and active
 * flag decide the attack modifiers and the HUD label, and at full rage, damage dealt heals the
 * player. The test walks from full health to half, to a quarter and back, checking each state.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.GameTest;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.network.SyncRagePayload;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

/** Berserker boosts by health, leech heal, rage sync and the rage HUD. */
class BerserkerPassiveTest extends GameTest {

    private SyncRagePayload checkAt(float health) {
        player.setHealth(health);
        // Four ticks give the passive time to react; the final count in the test expects exactly
        // one rage payload per call. If none was sent, get(-1) throws.
        for (int i = 0; i < 4; i++) server.tick();
        List<SyncRagePayload> rage = player.connection.payloads.stream()
                .filter(SyncRagePayload.class::isInstance).map(SyncRagePayload.class::cast).toList();
        return rage.get(rage.size() - 1);
    }

    private String hudLabel() {
        return mc.renderFrame(0, 0).texts.stream().map(t -> t.text())
                .filter(t -> t.contains("BLOODRUSH") || t.contains("LEECH")).findFirst().orElse("");
    }

    private void dealDamage(float amount) {
        LivingEntity mob = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        // Posts a post-damage event with the player as the damage source and a fresh mob as
        // victim, as if the player had landed the hit.
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(mob, new DamageSource(player), amount));
    }

    @Test
    void rageGrowsAsHealthDrops() {
        choose(PlayerClassType.BERSERKER);
        float max = player.getMaxHealth();
        double speed = player.getAttributeValue(Attributes.ATTACK_SPEED);
        double damage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);

        assertEquals(new SyncRagePayload(0, false), checkAt(max));
        assertEquals("", hudLabel());

        // At half health rage is 50: attack speed rises by 40% while attack damage is unchanged,
        // and damage dealt heals nothing.
        assertEquals(new SyncRagePayload(50, true), checkAt(max * 0.5f));
        assertEquals(speed * 1.4, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
        assertEquals(damage, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertTrue(hudLabel().contains("BLOODRUSH"));
        dealDamage(8);
        assertEquals(max * 0.5f, player.getHealth());
        assertTrue(player.serverLevel().particles.isEmpty());

        // At a quarter health rage is 100: attack damage drops to 75%, and 8 damage dealt heals 2
        // health with particles and a bite sound.
        assertEquals(new SyncRagePayload(100, true), checkAt(max * 0.25f));
        assertEquals(damage * 0.75, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertTrue(hudLabel().contains("SURVIVAL LEECH"));
        dealDamage(8);
        assertEquals(max * 0.25f + 2, player.getHealth(), 1e-6);
        assertFalse(player.serverLevel().particles.isEmpty());
        assertTrue(player.level().sounds.contains(SoundEvents.PHANTOM_BITE));

        assertEquals(new SyncRagePayload(0, false), checkAt(max));
        assertEquals(speed, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
        assertEquals(damage, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(4, player.connection.payloads.stream().filter(SyncRagePayload.class::isInstance).count());
    }
}
